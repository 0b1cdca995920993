/*
 * Tracks whether the device has a network and of what kind, and posts a NetworkNotifyTask through
 * TaskScheduler only when that state changes. notifyIfChanged compares a fresh reading from
 * getNetworkType against the last values stored on the listener. It updates those values before
 * posting.
 */
package app.longlink2

import android.content.Context
import android.net.ConnectivityManager
import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel

class NetworkStateListener(
    private val context: Context,
    @JvmField val callback: (Boolean) -> Unit
) {
    @JvmField val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager?
    private var lastNetworkType: NetworkType? = null
    /**
     * Both last-state fields start null, so the first notifyIfChanged call always counts as a
     * change and posts.
     */
    private var lastConnected: Boolean? = null
    @JvmField var networkCallback: NetworkCallbackImpl? = null

    enum class NetworkType {
        WIFI, MOBILE, OTHER, NONE
    }

    companion object {
        private const val TAG = "NetworkStateListener"

        @JvmStatic
        fun notifyIfChanged(connectivityChangeDetector: NetworkStateListener) {
            val context = connectivityChangeDetector.context
            // getNetworkType is queried twice, so connection and type come from separate reads;
            // any result other than NONE, including OTHER on error, counts as connected.
            val connection = getNetworkType(context) != NetworkType.NONE
            val type = getNetworkType(context)
            AppLogger.info("LongLink/$TAG", "current status: $connection, $type")
            if (connection != connectivityChangeDetector.lastConnected || type != connectivityChangeDetector.lastNetworkType) {
                connectivityChangeDetector.lastConnected = connection
                connectivityChangeDetector.lastNetworkType = type
                TaskScheduler.post(NetworkNotifyTask(connectivityChangeDetector, connection, type))
            }
        }

        /**
         * 获取网络类型
         */
        fun getNetworkType(context: Context?): NetworkType {
            // Any exception, including a null context failing the !! check, is logged and reported
            // as OTHER rather than NONE.
            try {
                val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // No active network gives NONE; all five mobile connection types map to MOBILE,
                // and other types map to OTHER.
                return if (activeNetworkInfo != null) {
                    when (activeNetworkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                        ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI, ConnectivityManager.TYPE_MOBILE_MMS,
                        ConnectivityManager.TYPE_MOBILE_SUPL -> NetworkType.MOBILE
                        else -> NetworkType.OTHER
                    }
                } else {
                    NetworkType.NONE
                }
            } catch (e: Exception) {
                AppLogger.log(
                    BusinessType.APP_LOG, "LongLink/$TAG", "get network type error.", e, LogLevel.INFO
                )
                return NetworkType.OTHER
            }
        }
    }
}
