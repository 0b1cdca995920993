/*
 * Tracks whether Wi-Fi is connected and whether location is enabled, storing the elapsed-realtime
 * moment each turned on, or -1 while it is off. The constructor samples both states once, and
 * onReceive then updates them from connectivity and location-provider broadcasts. It acts only on
 * transitions, so repeated broadcasts keep the first timestamp. Enabling location schedules a
 * retry on the shared requester and sets LbsState.started; disabling clears it. Losing Wi-Fi
 * touches the config sync lazy.
 */
package lbs

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Parcelable
import android.os.SystemClock
import location.LocationChecker
import app.log.AppLogger

class ConnectivityReceiver(application: Application) : BroadcastReceiver() {
    /**
     * Elapsed-realtime milliseconds when Wi-Fi was seen connected, or -1 while disconnected;
     * volatile so other threads reading it see the receiver's writes.
     */
    @Volatile
    @JvmField
    var wifiConnectTime: Long = -1

    /**
     * Same scheme for the location setting: the time it was enabled, or -1 while it is disabled.
     */
    @Volatile
    @JvmField
    var locationEnableTime: Long = -1

    init {
        val connectivityManager =
            application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null NetworkInfo for the Wi-Fi type counts as disconnected.
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        if (networkInfo?.isConnected == true) {
            wifiConnectTime = SystemClock.elapsedRealtime()
            AppLogger.debug("LBS", "onWifiConnect")
        } else {
            wifiConnectTime = -1
            AppLogger.debug("LBS", "onWifiDisconnect")
            // forces initialization of the lazy instance
            LbsState.configSyncLazy.value
        }

        if (LocationChecker.lazyInstance.value.isLocationEnabled2(application)) {
            locationEnableTime = SystemClock.elapsedRealtime()
            AppLogger.debug("LBS", "onLocationEnable")
            LbsState.requesterLazy.value.scheduleRetry()
            LbsState.started = true
        } else {
            locationEnableTime = -1
            AppLogger.debug("LBS", "onLocationDisable")
            LbsState.started = false
        }
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (context == null || intent == null) return

        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                val networkInfoParcelable = intent.getParcelableExtra<Parcelable>("networkInfo")
                // Only Wi-Fi NetworkInfo extras matter; other network types and a missing extra
                // are ignored.
                if (networkInfoParcelable is NetworkInfo &&
                    networkInfoParcelable.type == ConnectivityManager.TYPE_WIFI
                ) {
                    // The sign of wifiConnectTime serves as the previous state, so only a change
                    // from disconnected to connected stamps a new time; intermediate states such
                    // as CONNECTING change nothing.
                    if (networkInfoParcelable.state == NetworkInfo.State.CONNECTED &&
                        wifiConnectTime < 0
                    ) {
                        wifiConnectTime = SystemClock.elapsedRealtime()
                        AppLogger.debug("LBS", "onWifiConnect")
                    } else if (networkInfoParcelable.state == NetworkInfo.State.DISCONNECTED &&
                        wifiConnectTime >= 0
                    ) {
                        wifiConnectTime = -1
                        AppLogger.debug("LBS", "onWifiDisconnect")
                        // forces initialization of the lazy instance
                        LbsState.configSyncLazy.value
                    }
                }
            }

            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                if (LocationChecker.lazyInstance.value.isLocationEnabled2(context)) {
                    // Guards against repeated PROVIDERS_CHANGED broadcasts, so scheduleRetry runs
                    // once per off-to-on change.
                    if (locationEnableTime < 0) {
                        locationEnableTime = SystemClock.elapsedRealtime()
                        AppLogger.debug("LBS", "onLocationEnable")
                        LbsState.requesterLazy.value.scheduleRetry()
                        LbsState.started = true
                    }
                } else {
                    if (locationEnableTime >= 0) {
                        locationEnableTime = -1
                        AppLogger.debug("LBS", "onLocationDisable")
                        LbsState.started = false
                    }
                }
            }
        }
    }
}
