/*
 * Base class for outgoing messages, holding the send settings they all share and moving them
 * across a Parcel in a fixed order: bizId, timeout, retryCount, messageId, then the ack value. A
 * leading type int is written first, but only for a plain instance. Subclass parcel constructors
 * call read first, and subclass writeToParcel calls super first, before their own fields. Both
 * sides must keep that same sequence.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable
import app.log.AppLogger
import app.longlink2.IdGenerator

open class BaseSendMessage(internal val messageType: Int, val cmdName: String = "") : Parcelable {
    var bizId = ""
    var timeout = 1000 * 15
    var retryCount = 0
    /**
     * Each new instance gets a freshly generated id. Because the setter is private, only read can
     * replace it after construction.
     */
    var messageId = IdGenerator.generateId()
        private set
    var ackMode = AckMode.ACK_AFTER_RESPONSE //default ack after receive response
    /**
     * Only read assigns this, from the int it parses. writeToParcel writes ackMode.value directly.
     */
    private var ackValue = ackMode.value
    var profile = SendMessageProfile()

    open val cmd: String
        get() = cmdName

    enum class AckMode(val value: Int) {
        NON_ACK(0),
        ACK_IMMEDIATELY(1),
        ACK_AFTER_RESPONSE(2);

        companion object {
            /**
             * Throws NoSuchElementException when no constant has the value, for example 3, so an
             * unknown ack int fails the whole read.
             */
            fun fromInt(value: Int): AckMode = values().first { it.value == value }
        }
    }

    enum class MessageType(val type: Int) {
        Login(0),
        Logout(1),
        Up(2),
        Tag(3),
        Join(4)
    }

    /**
     * Used only by CREATOR. The leading int becomes messageType, and read then takes the common
     * fields in the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        read(parcel)
    }

    fun read(parcel: Parcel) {
        bizId = parcel.readString()
        timeout = parcel.readInt()
        retryCount = parcel.readInt()
        // If the parcel gives a null id, a newly generated one is used instead and logged.
        messageId = parcel.readString() ?: IdGenerator.generateId().apply {
            AppLogger.info("LongLink/msgId", "aidl read mid error, new is: $this")
        }
        ackValue = parcel.readInt()
        ackMode = AckMode.fromInt(ackValue)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A plain BaseSendMessage is rebuilt by CREATOR, which reads messageType as the leading int.
        if (javaClass == BaseSendMessage::class.java) {
            parcel.writeInt(messageType)
        }
        parcel.writeString(bizId)
        parcel.writeInt(timeout)
        parcel.writeInt(retryCount)
        parcel.writeString(messageId)
        parcel.writeInt(ackMode.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseSendMessage> {
        override fun createFromParcel(parcel: Parcel): BaseSendMessage {
            return BaseSendMessage(parcel)
        }

        override fun newArray(size: Int): Array<BaseSendMessage?> {
            return arrayOfNulls(size)
        }
    }
}
