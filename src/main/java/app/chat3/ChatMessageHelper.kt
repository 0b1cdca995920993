package app.chat3

import app.log.AppLogger
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result

/** The callback of a signal ack the long-link receiver (MediaHelper) sends: it logs the outcome. */
class ChatMessageHelper : Callback {

    override fun onSuccess(result: Result) {
        AppLogger.info("IMTrickleCManager", "signal ack sent")
    }

    override fun onFailed(code: Int, msg: String) {
        AppLogger.error("IMTrickleCManager", "signal ack failed: $code $msg")
    }
}
