/*
 * Forwards connectivity changes to LongLink when the link runs in this process: always in the
 * long-link process, elsewhere only outside sub-process mode.
 */
package com.lorvodex.longlink

import app.longlink2.NetworkStateTracker

class NetworkCallback : NetworkStateTracker.LongLinkListener {
    override fun onNetworkChanged(isConnected: Boolean) {
        if (GlobalConfig.isLongLinkProcess) {
            LongLink.networkStatusChange(isConnected)
        } else {
            if (!LongLinkGlobal.useSubProcess.get()) {
                LongLink.networkStatusChange(isConnected)
            }
        }
    }

}
