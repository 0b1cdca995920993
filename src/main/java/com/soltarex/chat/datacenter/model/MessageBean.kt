/*
 * Gson model of one chat message where alternate JSON key names map onto one property, and derived
 * properties resolve the sender and parse content.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

import app.chat.display.MessagePreview

/**
 * Every parameter has a default, so an argument-less bean holds blank strings, zeros and false,
 * except isEnd true and messageOperationStatus -1.
 */
data class MessageBean(
    @SerializedName(value = "id", alternate = ["message_id"])
    var id: String = "",
    var content: String = "",
    @SerializedName("sender_robot_id")
    var senderRobotId: String = "",
    @SerializedName(value = "sender_id", alternate = ["sender"])
    var _senderId: String = "",
    @SerializedName(value = "receiver_id", alternate = ["receiver"])
    var receiverId: String = "",
    @SerializedName(value = "created_at", alternate = ["timestamp"])
    var createdAt: Long = 0,
    var uuid: String = "",
    @SerializedName("store_id")
    var storeId: Int = 0,
    @SerializedName("range_blank_end_store_id")
    var maxStoreId: Int = 0,
    var hasRead: Boolean = false,
    var command: String? = null,
    @SerializedName("group_chat")
    var isGroupChat: Boolean = false,
    @SerializedName(value = "revoked", alternate = ["revoke"])
    var revoked: Boolean = false,
    @SerializedName("ref_message")
    var refMessage: MessageBean? = null,
    @SerializedName("message_stick_top")
    var messageStickTop: String = "",
    @SerializedName("message_group_attitude")
    var messageGroupAttitude: String = "",
    @SerializedName("message_operation_status")
    var messageOperationStatus: Int = -1,
    @SerializedName("extra_status")
    var extraStatus: Int = 0,
    var targetUserId: String = "",
    @SerializedName("streaming_end")
    var isEnd: Boolean = true,
) {
    /** 读取用：优先返回 sender_robot_id（如果非空白），否则返回 sender_id */
    var senderId: String = ""
        get() = if (senderRobotId.isNotBlank()) senderRobotId else _senderId
        set(value) {
            // The setter also writes _senderId, but the getter still prefers a non-blank
            // senderRobotId: with senderRobotId "r1", setting "u2" still reads back "r1".
            field = value
            _senderId = value
        }

    /**
     * Calls MessagePreview.fromJsonOrNew on every read and stores nothing, so changing the
     * returned object leaves content unchanged.
     */
    val contentEntity: MsgContentBean
        get() = MessagePreview.fromJsonOrNew(MsgContentBean::class.java, content)
}
