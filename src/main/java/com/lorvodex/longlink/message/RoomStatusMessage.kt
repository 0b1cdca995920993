/*
 * Notice about a room: its id, its type and a Status value. It crosses a Parcel as two strings
 * followed by an int.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class RoomStatusMessage() : Parcelable {
    var roomType: String = ""
    var roomId: String = ""
    var status: Status? = Status.UNKNOWN
    /**
     * Holds the raw int read from the parcel; status is derived from it.
     */
    private var statusVal = Status.UNKNOWN.value

    enum class Status(val value: Int) {
        UNKNOWN(0),
        KICK_OUT(1),
        DISMISS(2)
    }

    /**
     * Throws NoSuchElementException for an int with no matching constant, for example 5, so an
     * unknown code fails the whole read.
     */
    private fun fromInt(value: Int): Status = Status.values().first { it.value == value }

    /**
     * Reads roomId before roomType, the same order writeToParcel writes them; swapping them would
     * exchange the two values.
     */
    constructor(parcel: Parcel) : this() {
        roomId = parcel.readString()
        roomType = parcel.readString()
        statusVal = parcel.readInt()
        status = fromInt(statusVal)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(roomType)
        // A null status is written as UNKNOWN.
        parcel.writeInt(status?.value ?: Status.UNKNOWN.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomStatusMessage> {
        override fun createFromParcel(parcel: Parcel): RoomStatusMessage {
            return RoomStatusMessage(parcel)
        }

        override fun newArray(size: Int): Array<RoomStatusMessage?> {
            return arrayOfNulls(size)
        }
    }
}
