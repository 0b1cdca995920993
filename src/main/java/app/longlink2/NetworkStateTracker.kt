package app.longlink2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * The long link's network watch where no network request can be registered: the listener that
 * LongLinkGlobal installs, and the connectivity-change receiver it registers in that case, which
 * tells the listener whether a network is connected.
 */
object NetworkStateTracker {

    interface LongLinkListener {
        fun onNetworkChanged(isConnected: Boolean)
    }

    @JvmStatic
    var listener: LongLinkListener? = null

    @JvmStatic
    val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            @Suppress("DEPRECATION")
            val connected = manager?.activeNetworkInfo?.isConnected == true
            listener?.onNetworkChanged(connected)
        }
    }
}
