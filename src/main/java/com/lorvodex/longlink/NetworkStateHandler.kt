/*
 * Logs each network availability change and passes it to LongLink; NetworkStateListener calls it
 * when fixNetworkListener is on.
 */
package com.lorvodex.longlink

import app.log.AppLogger

object NetworkStateHandler : (Boolean) -> Unit {
    override fun invoke(isNetworkAvailable: Boolean) {
        AppLogger.info("LongLink/" + LongLinkGlobal.TAG,"network state changed: $isNetworkAvailable")
        LongLink.networkStatusChange(isNetworkAvailable)
    }
}
