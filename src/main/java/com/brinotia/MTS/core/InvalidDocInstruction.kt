/*
 * Carries a message's title, details, footer and contact lines, and lets Android pass them through
 * a Parcel; the Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.brinotia.MTS.core

import android.os.Parcel
import android.os.Parcelable

data class InvalidDocInstruction(
        val messageTitle: String?,
        val messageDetails: String?,
        val messageFooter: String?,
        val contactLines: List<ContactLines>?): Parcelable {

    /**
     * Rebuilds the object from a Parcel; passing ContactLines hands its companion object to
     * createTypedArrayList as the Creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ContactLines)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageTitle)
        parcel.writeString(messageDetails)
        parcel.writeString(messageFooter)
        parcel.writeTypedList(contactLines)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<InvalidDocInstruction> {
        override fun createFromParcel(parcel: Parcel): InvalidDocInstruction {
            return InvalidDocInstruction(parcel)
        }

        override fun newArray(size: Int): Array<InvalidDocInstruction?> {
            return arrayOfNulls(size)
        }
    }

}
