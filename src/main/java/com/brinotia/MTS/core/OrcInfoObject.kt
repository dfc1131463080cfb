/*
 * Holds the values Gson decodes from a JSON object, and makes them Parcelable so Android can pass
 * them between components. Each @SerializedName binds a property to its JSON key. writeToParcel
 * flattens the values into a Parcel in one fixed order. The Parcel constructor, reached through
 * the CREATOR companion, reads them back positionally. Because nothing marks where each value
 * sits, the write calls and the read calls must stay in the same order.
 */
package com.brinotia.MTS.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrcInfoObject (

	@SerializedName("origin_location")
	val originLocation: String?,
	val msg: String?,
	@SerializedName("name_prob")
	val nameProb: Double = 0.0,
	val gender: String?,
	@SerializedName("expire_warning")
	val expireWarning: String?,
	@SerializedName("warning_msg")
	val warningMsg: List<String>?,
	@SerializedName("issue_date_probs")
	val issueDateProbs: List<Double>?,
	@SerializedName("back_type_id")
	val backTypeID: Long = 0,
	@SerializedName("valid_date_prob")
	val validDateProb: Double = 0.0,
	@SerializedName("origin_location_prob")
	val originLocationProb: Double = 0.0,
	@SerializedName("nation_policy")
	val nationPolicy: String?,
	@SerializedName("corner_warning")
	val cornerWarning: String?,
	@SerializedName("general_warning")
	val generalWarning: List<String>?,
	@SerializedName("valid_date")
	val validDate: String?,
	@SerializedName("issue_date")
	val issueDate: String?,
	@SerializedName("id_fake_prob")
	val idFakeProb: Long = 0,
	@SerializedName("back_corner_warning")
	val backCornerWarning: String?,
	val warning: List<String>?,
	@SerializedName("back_expire_warning")
	val backExpireWarning: String?,
	val id: String?,
	@SerializedName("citizen_id_prob")
	val citizenIDProb: Long = 0,
	@SerializedName("id_probs")
	val idProbs: String?,
	@SerializedName("msg_back")
	val msgBack: String?,
	@SerializedName("issue_place")
	val issuePlace: String?,
	@SerializedName("birth_day_prob")
	val birthDayProb: Double = 0.0,
	@SerializedName("recent_location")
	val recentLocation: String?,
	@SerializedName("id_fake_warning")
	val idFakeWarning: String?,
	@SerializedName("name_fake_warning")
	val nameFakeWarning: String?,
	@SerializedName("type_id")
	val typeID: Long = 0,
	@SerializedName("card_type")
	val cardType: String?,
	@SerializedName("birth_day")
	val birthDay: String?,
	@SerializedName("issue_date_prob")
	val issueDateProb: Double = 0.0,
	@SerializedName("citizen_id")
	val citizenID: String?,
	@SerializedName("issue_place_prob")
	val issuePlaceProb: Double = 0.0,
	@SerializedName("recent_location_prob")
	val recentLocationProb: Double = 0.0,
	val nationality: String?,
	val name: String?
) : Parcelable {
	// Each read supplies the primary-constructor parameter at the same position, so the reads must
	// follow the declaration order. Each one must also use the type written by writeToParcel:
	// readDouble for writeDouble, readLong for writeLong, and createStringArrayList for
	// writeStringList. If one read shifts, every later value is taken from the wrong bytes.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readString(),
		parcel.createStringArrayList(),
		TODO("issueDateProbs"),
		parcel.readLong(),
		parcel.readDouble(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readString(),
		parcel.createStringArrayList(),
		parcel.readString(),
		parcel.readString(),
		parcel.readLong(),
		parcel.readString(),
		parcel.createStringArrayList(),
		parcel.readString(),
		parcel.readString(),
		parcel.readLong(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readLong(),
		parcel.readString(),
		parcel.readString(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readDouble(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readString()) {
	}

	// Writes each value in declaration order, except issueDateProbs, which is not written. The
	// flags argument is ignored. A new property needs a write here and a read at the matching
	// position in the Parcel constructor.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(originLocation)
		parcel.writeString(msg)
		parcel.writeDouble(nameProb)
		parcel.writeString(gender)
		parcel.writeString(expireWarning)
		parcel.writeStringList(warningMsg)
		parcel.writeLong(backTypeID)
		parcel.writeDouble(validDateProb)
		parcel.writeDouble(originLocationProb)
		parcel.writeString(nationPolicy)
		parcel.writeString(cornerWarning)
		parcel.writeStringList(generalWarning)
		parcel.writeString(validDate)
		parcel.writeString(issueDate)
		parcel.writeLong(idFakeProb)
		parcel.writeString(backCornerWarning)
		parcel.writeStringList(warning)
		parcel.writeString(backExpireWarning)
		parcel.writeString(id)
		parcel.writeLong(citizenIDProb)
		parcel.writeString(idProbs)
		parcel.writeString(msgBack)
		parcel.writeString(issuePlace)
		parcel.writeDouble(birthDayProb)
		parcel.writeString(recentLocation)
		parcel.writeString(idFakeWarning)
		parcel.writeString(nameFakeWarning)
		parcel.writeLong(typeID)
		parcel.writeString(cardType)
		parcel.writeString(birthDay)
		parcel.writeDouble(issueDateProb)
		parcel.writeString(citizenID)
		parcel.writeDouble(issuePlaceProb)
		parcel.writeDouble(recentLocationProb)
		parcel.writeString(nationality)
		parcel.writeString(name)
	}

	// Returning 0 declares that the parcel carries no special objects, such as file descriptors.
	override fun describeContents(): Int {
		return 0
	}

	// The companion is named CREATOR so that it compiles to the static CREATOR field that Android
	// looks up when it recreates a Parcelable.
	companion object CREATOR : Parcelable.Creator<OrcInfoObject> {
		override fun createFromParcel(parcel: Parcel): OrcInfoObject {
			return OrcInfoObject(parcel)
		}

		/**
		 * Returns an array of the requested size with every slot null, which the framework fills
		 * when it unparcels arrays of this type.
		 */
		override fun newArray(size: Int): Array<OrcInfoObject?> {
			return arrayOfNulls(size)
		}
	}

}
