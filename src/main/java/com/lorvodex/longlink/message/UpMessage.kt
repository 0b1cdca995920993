/*
 * Outgoing upstream payload: type and serviceId strings, the raw body bytes and a string map, all
 * written after the shared send fields.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class UpMessage() : BaseSendMessage(MessageType.Up.type, "up_send") {
    var body = ByteArray(0)
    var type: String = ""
    var serviceId: String = ""
    /**
     * Starts as an empty non-null map, so writeMap always writes a real map.
     */
    var extraInfo: HashMap<String, String> = HashMap()

    /**
     * Reads in the exact order writeToParcel writes: base fields, then type, serviceId, body and
     * extraInfo. Swapping any two shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        read(parcel)
        type = parcel.readString()
        serviceId = parcel.readString()
        body = parcel.createByteArray()
        extraInfo = parcel.readHashMap(HashMap<String, String>().javaClass.classLoader) as HashMap<String, String>
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(type)
        parcel.writeString(serviceId)
        parcel.writeByteArray(body)
        parcel.writeMap(extraInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpMessage> {
        override fun createFromParcel(parcel: Parcel): UpMessage {
            return UpMessage(parcel)
        }

        override fun newArray(size: Int): Array<UpMessage?> {
            return arrayOfNulls(size)
        }
    }
}
