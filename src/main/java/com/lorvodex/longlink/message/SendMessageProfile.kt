package com.lorvodex.longlink.message

/**
 * Timing of one sent message, for the long link's report (LongLinkGlobal.reportProfile): its biz
 * and message id, when it was handed to the link and when its result came back (elapsed
 * realtime), when the service process received it, and whether it went through that process.
 */
class SendMessageProfile {
    var biz: String = ""
    var mid: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var aidlServerRecvTime: Long = 0
    var isSubProcess: Boolean = false
}
