/*
 * Android service that exposes the long-link connection to other processes: onCreate builds one
 * stub around this service, and onBind returns that same stub to every binding client.
 */
package com.lorvodex.longlink.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.log.AppLogger

class LongLinkService : Service() {
    private val tag: String = "LongLinkService"
    private var stub: LongLinkServiceStub? = null

    override fun onBind(intent: Intent): IBinder? {
        return stub
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.info("LongLink/" + tag, "LongLinkService onCreate.")
        stub = LongLinkServiceStub(this)
    }
}
