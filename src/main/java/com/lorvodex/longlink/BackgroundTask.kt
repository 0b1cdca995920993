/*
 * Runnable that reports the app as backgrounded; posted on lifecycle stop.
 */
package com.lorvodex.longlink

object BackgroundTask : Runnable {
    override fun run() {
        LongLinkGlobal.notifyAppStatus(false)
    }
}
