/*
 * Carries an instruction message, made of a title, details, footer and contact lines, as a
 * Parcelable so it can travel in a Bundle, as KycFailureFragment does.
 */
package com.brinotia.MTS.core

import android.os.Parcel
import android.os.Parcelable

data class ManualInstruction(
    val messageTitle: String?,
    val messageDetails: String?,
    val messageFooter: String?,
    val contactLines: List<ContactLines>?
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other shifts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ContactLines)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageTitle)
        parcel.writeString(messageDetails)
        parcel.writeString(messageFooter)
        // A null list is written as a marker, so createTypedArrayList reads it back as null.
        parcel.writeTypedList(contactLines)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManualInstruction> {
        override fun createFromParcel(parcel: Parcel): ManualInstruction {
            return ManualInstruction(parcel)
        }

        override fun newArray(size: Int): Array<ManualInstruction?> {
            return arrayOfNulls(size)
        }
    }
}
