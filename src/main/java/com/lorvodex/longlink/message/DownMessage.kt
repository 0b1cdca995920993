/*
 * Holds one incoming message (an id, the raw body bytes and an optional string map) and carries it
 * across a Parcel in that order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class DownMessage() : Parcelable {
    var messageId: String = ""
    var body: ByteArray = ByteArray(0)
    var extraInfo: HashMap<String, String>? = null

    constructor(parcel: Parcel) : this() {
        messageId = parcel.readString()
        body = parcel.createByteArray()
        // readHashMap returns null when a null map was written, so extraInfo stays nullable
        // through the round trip.
        extraInfo = parcel.readHashMap(HashMap<String, String>().javaClass.classLoader) as HashMap<String, String>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        // writeByteArray stores the length before the bytes, and createByteArray uses that length
        // to size the new array.
        parcel.writeByteArray(body)
        parcel.writeMap(extraInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownMessage> {
        override fun createFromParcel(parcel: Parcel): DownMessage {
            return DownMessage(parcel)
        }

        override fun newArray(size: Int): Array<DownMessage?> {
            return arrayOfNulls(size)
        }
    }
}
