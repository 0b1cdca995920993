/*
 * Installs the reporter as the global logger. Then, when monitoring is not disabled in the
 * long-link config and m.v on the app context returns true, it queues a remote task that registers
 * a monitor stub on the long-link service. That stub forwards each reported event to the same
 * reporter.
 */
package app.longlink

import android.os.RemoteException
import app.longlink.adapter.LongLinkProxy
import app.longlink2.LongLinkReporter
import app.monitor.Logger
import app.reporting.LongLinkReporterImpl
import com.facebook.imagepipeline.cache.m
import com.lorvodex.longlink.GlobalConfig
import com.lorvodex.longlink.Monitor

class LongLinkMonitorTask(reporter: LongLinkReporterImpl) : Runnable {

    val reporter: LongLinkReporter = reporter

    override fun run() {
        // The logger is set before the check, so it takes effect even when monitoring is off.
        Logger.logger = reporter

        if (!GlobalConfig.longLinkConfig.disableMonitor && m.v(
                GlobalConfig.appContext
            )
        ) {
            LongLinkProxy.enqueueTask(object : LongLinkProxy.RemoteTask("setMonitor", 0L, 6) {
                @Throws(RemoteException::class)
                override fun execute() {
                    val service = LongLinkProxy.service
                    // If no service is available when the task executes, this task registers no
                    // monitor.
                    if (service != null) {
                        service.setMonitor(object : Monitor.MonitorStub() {
                            override fun reportEvent(
                                eventId: String,
                                status: Int,
                                transType: Int,
                                payloadSize: Int,
                                extras: Map<Any?, Any?>?
                            ) {
                                @Suppress("UNCHECKED_CAST")
                                reporter.report(eventId, status, transType, payloadSize, extras as Map<String, String>)
                            }
                        })
                    }
                }
            })

        }

    }
}
