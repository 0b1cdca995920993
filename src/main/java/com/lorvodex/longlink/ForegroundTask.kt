/*
 * Runnable that reports the app as foregrounded; posted on lifecycle start.
 */
package com.lorvodex.longlink

object ForegroundTask : Runnable {
    override fun run() {
        LongLinkGlobal.notifyAppStatus(true)
    }
}
