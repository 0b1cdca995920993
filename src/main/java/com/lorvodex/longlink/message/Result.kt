/*
 * Reply to a sent message: the response bytes, an optional string map and a RecvMessageProfile,
 * written and read back in that fixed order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class Result() : Parcelable {
    var body: ByteArray = ByteArray(0)
    var extraInfo: HashMap<String, String>? = null
    /**
     * Starts as an empty profile, so a newly built Result never holds null here.
     */
    var profile: RecvMessageProfile = RecvMessageProfile()

    constructor(parcel: Parcel) : this() {
        body = parcel.createByteArray()
        extraInfo = parcel.readHashMap(HashMap<String, String>().javaClass.classLoader) as HashMap<String, String>?
        profile = parcel.readParcelable(RecvMessageProfile.CREATOR::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(body)
        parcel.writeMap(extraInfo)
        // writeParcelable stores the profile's class name before its fields, which lets the reader
        // find the matching CREATOR.
        parcel.writeParcelable(profile, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(parcel)
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
