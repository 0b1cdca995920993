package netstatus

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.network4.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Network status as the app's callers ask it (NetStatusSingleton): connected or not, mobile or
 * not, and the class of the connection (Wi-Fi, 4G, ...), as the network monitor the start
 * registers hears them from the system's default-network callback.
 */
@RunWith(RobolectricTestRunner::class)
class NetStatusTest {
    private val connectivity = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun theDefaultNetworkGivesConnectionAndClass() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", 0, "", NetworkCapabilities.TRANSPORT_WIFI)
        assertEquals(true, NetStatusSingleton.INSTANCE.isNetConnected())
        assertEquals(false, NetStatusSingleton.INSTANCE.isMobileNetwork())
        assertEquals(NetworkType._WIFI, NetStatusSingleton.INSTANCE.subtype)

        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_LTE, "LTE", NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(true, NetStatusSingleton.INSTANCE.isMobileNetwork())
        assertEquals(NetworkType._4G, NetStatusSingleton.INSTANCE.subtype)

        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        shadowOf(network2.NetworkMonitor.handler.looper).idle()
        assertEquals(false, NetStatusSingleton.INSTANCE.isNetConnected())
    }
}
