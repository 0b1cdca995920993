/*
 * Scans the clipboard when the app comes to the foreground. After a 300 ms delay it reads the
 * first clip item's text and asks each registered handler in order to recognise it. The first
 * non-null result goes to that handler's dispatch on the main thread, and a clipboard clear is
 * then queued on the IO pool.
 */
package app.codeparse

import android.app.Activity
import android.content.ClipboardManager
import app.bridge7.ActivityBridge
import app.log.AppLogger
import com.lorvodex.utils.XYUtilsCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tasks.ThreadManager
import uiutil.ClearClipboardTask

suspend fun foregroundScan(
    manager: ChatHandlerRegistry,
    foregroundActivity: Activity,
) {
    delay(300)
    var text = ""
    val clipboardManager = XYUtilsCenter.getApplication().getSystemService("clipboard") as? ClipboardManager
    if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
        val primaryClip = clipboardManager.getPrimaryClip()
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            val itemAt = primaryClip.getItemAt(0)
            // A missing clipboard, an empty clip or a first item without text all leave text
            // empty, which ends the scan with only a log line.
            text = itemAt?.getText()?.toString() ?: ""
        }
    }
    if (text.isEmpty()) {
        AppLogger.debug("CodeParseManager", "onForeground content is empty")
    } else {
        var hit: Pair<ActivityBridge<*>, Any>? = null
        val handlerList = manager.handlers
        // The first handler that returns non-null wins, and later handlers are never asked;
        // request is a suspend call and can make a network request, as ShareInfoParser does.
        for (handler in handlerList) {
            val handler2 = handler as ActivityBridge<Any?>
            val result = handler2.request(text)
            AppLogger.debug("CodeParseManager", "onForeground content:$text; result: $result")
            if (result != null) {
                hit = Pair(handler2, result)
                break
            }
        }
        if (hit != null) {
            val pair = hit
            val handler = pair.first as ActivityBridge<Any?>
            val compat = pair.second
            withContext(Dispatchers.Main) {
                // The activity may have finished during the delay and requests, and then dispatch
                // is skipped.
                if (!foregroundActivity.isFinishing() && !foregroundActivity.isDestroyed()) {
                    handler.dispatch(foregroundActivity, compat)
                }
            }
            // The clipboard is cleared only on a hit, and even when dispatch was skipped.
            ThreadManager.executeIo(ClearClipboardTask(foregroundActivity))
        }
    }
}
