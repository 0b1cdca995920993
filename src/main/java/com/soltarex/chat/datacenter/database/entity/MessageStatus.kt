/*
 * Integer send states for a message, grouped in an IntDef annotation so lint can check annotated
 * Int values against these five constants.
 */
package com.soltarex.chat.datacenter.database.entity

import androidx.annotation.IntDef

const val MESSAGE_SEND_FAILED = 1   // 消息发送失败
const val MESSAGE_SENDING = -1      // 消息发送中
const val MESSAGE_SEND_SUCCESS = 0  // 消息发送成功
const val MESSAGE_DELETED = 2       // 消息已删为2
const val MESSAGE_SPAMED = 3        // 会话炸群消息

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
    MESSAGE_SEND_FAILED,
    MESSAGE_SENDING,
    MESSAGE_SEND_SUCCESS,
    MESSAGE_DELETED,
    MESSAGE_SPAMED
)
annotation class MessageStatus
