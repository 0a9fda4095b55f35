/*
 * Holds one labour entry and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share a fixed order of nine strings. The date is never
 * written, so an entry rebuilt through CREATOR has a null date and keeps only dateString.
 */
package com.dorbedex.labourmanagment.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class LabourData(
    var id : String?,
    var role: String?,
    var date : Date?,
    var dateString : String?,
    var amount : String?,
    var paidAmount : String?,
    var comment : String?,
    var paymentStatus : String?,
    var modifiedDate : String?,
    var name : String?
) : Parcelable {

    // The Date itself is not parcelled; only dateString travels through the Parcel
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Fills each string with empty text and sets date to the current time, unlike the parcel path,
     * which leaves date null.
     */
    constructor(): this("", "", Date(), "", "", "", "", "", "", "")

    /**
     * Reads one long: -1 gives null, and any other value gives a Date at that many milliseconds.
     */
    fun Parcel.readDate() : Date? {
        val time = readLong()
        if (time != -1L) return Date(time)
        return null
    }

    /**
     * The order must match the Parcel constructor field for field; moving one write shifts every
     * later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(role)
        parcel.writeString(dateString)
        parcel.writeString(amount)
        parcel.writeString(paidAmount)
        parcel.writeString(comment)
        parcel.writeString(paymentStatus)
        parcel.writeString(modifiedDate)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabourData> {
        override fun createFromParcel(parcel: Parcel): LabourData {
            return LabourData(parcel)
        }

        override fun newArray(size: Int): Array<LabourData?> {
            return arrayOfNulls(size)
        }
    }
}
