/*
 * Parcelable wrapper for a card's raw string. Only cardString is written to the parcel, and on
 * restore cardMap is rebuilt by parsing that string with MsgParser.
 */
package com.soltarex.chat.datacenter.model

import android.os.Parcel
import android.os.Parcelable
import app.chat.display.MsgParser
import java.lang.reflect.Type

class DynamicCard : Parcelable {

    val cardString: String

    /**
     * Stays null when built from a string; it is set only when restored from a parcel.
     */
    var cardMap: HashMap<String, Any>? = null

    constructor(cardString: String) {
        this.cardString = cardString
    }

    /**
     * A null string read from the parcel becomes empty text.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        val type: Type = MsgParser.mapType
        cardMap = MsgParser.parseDynamicCardData(cardString)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicCard> {
            override fun createFromParcel(parcel: Parcel): DynamicCard = DynamicCard(parcel)

            override fun newArray(size: Int): Array<DynamicCard?> = arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardString)
    }
}
