/*
 * Timing record for a received message. It holds two long timestamps and a string map, written to
 * a Parcel in that order and read back in the same order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class RecvMessageProfile() : Parcelable {
    /**
     * Both times start at 0 until a caller assigns them.
     */
    var aidlServiceRecvTime: Long = 0
    var aidlServiceSendTime: Long = 0
    var extraInfo: HashMap<String, String> = HashMap()

    constructor(parcel: Parcel) : this() {
        aidlServiceRecvTime = parcel.readLong()
        aidlServiceSendTime = parcel.readLong()
        // The field is typed non-null, so writeMap always writes a real map, and this cast holds
        // for any parcel this class wrote.
        extraInfo = parcel.readHashMap(HashMap<String, String>().javaClass.classLoader) as HashMap<String, String>
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(aidlServiceRecvTime)
        parcel.writeLong(aidlServiceSendTime)
        parcel.writeMap(extraInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecvMessageProfile> {
        override fun createFromParcel(parcel: Parcel): RecvMessageProfile {
            return RecvMessageProfile(parcel)
        }

        override fun newArray(size: Int): Array<RecvMessageProfile?> {
            return arrayOfNulls(size)
        }
    }
}
