/*
 * Adapts the long-link SDK's monitor callback to a reporter by passing each event field straight
 * through.
 */
package app.longlink.adapter

import app.longlink2.LongLinkReporter
import com.lorvodex.longlink.Monitor

/**
 * 长连接 SDK 的监听桥
 *
 * 回调时把 event/code/subCode/level/params 透传给 [LongLinkReporter]。
 */
class ForwardingLinkListener(
    private val target: LongLinkReporter
) : Monitor.Stub() {

    @Suppress("UNCHECKED_CAST")
    override fun reportEvent(
        event: String?,
        code: Int,
        subCode: Int,
        level: Int,
        params: Map<Any?, Any?>?
    ) {
        // A null params map is replaced by an empty one before the unchecked cast to string keys
        // and values.
        target.report(event, code, subCode, level, params.orEmpty() as Map<String, String>)
    }
}
