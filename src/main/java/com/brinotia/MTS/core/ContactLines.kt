/*
 * Parcelable value holding five nullable contact strings so they can be put into an Intent or
 * Bundle. The Parcel constructor reads them back in exactly the order writeToParcel writes them.
 */
package com.brinotia.MTS.core

import android.os.Parcel
import android.os.Parcelable

data class ContactLines(
    val contactName: String?,    // name of the contact
    val contactEMail: String?,   // email address
    val contactAddress: String?,         // Address
    val contactPhone: String?,          // Phone #
    val contactFax: String?         // Fax #
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order must stay name, email, address, phone, fax to match the Parcel constructor. A null
     * string is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactName)
        parcel.writeString(contactEMail)
        parcel.writeString(contactAddress)
        parcel.writeString(contactPhone)
        parcel.writeString(contactFax)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static field named CREATOR. Naming the companion CREATOR makes Kotlin
     * emit that field.
     */
    companion object CREATOR : Parcelable.Creator<ContactLines> {
        override fun createFromParcel(parcel: Parcel): ContactLines {
            return ContactLines(parcel)
        }

        override fun newArray(size: Int): Array<ContactLines?> {
            return arrayOfNulls(size)
        }
    }

}
