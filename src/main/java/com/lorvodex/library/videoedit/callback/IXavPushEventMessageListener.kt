package com.lorvodex.library.videoedit.callback

/**
 * This is not a fun interface, so Kotlin callers need an object expression rather than a lambda.
 */
interface IXavPushEventMessageListener {
    /**
     * 接收来自于推流端的自定义消息
     * <p>
     * Callback of Receiving Custom Messages Sent by the Pusher
     * <p>
     * Param:  String - Custom Message Content
     */
    fun handleMessage(msg: String)
}
