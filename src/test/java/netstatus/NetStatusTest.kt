package netstatus

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.network4.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Network status as the app's callers ask it (NetStatusSingleton): connected or not, mobile or
 * not, and the class of the connection (Wi-Fi, 4G, ...), as the network monitor the start
 * registers hears them from the system's default-network callback.
 */
@RunWith(RobolectricTestRunner::class)
class NetStatusTest {
    @Test
    fun theDefaultNetworkGivesConnectionAndClass() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", 0, "", NetworkCapabilities.TRANSPORT_WIFI)
        assertEquals(true, NetStatusSingleton.INSTANCE.isNetConnected())
        assertEquals(false, NetStatusSingleton.INSTANCE.isMobileNetwork())
        assertEquals(NetworkType._WIFI, NetStatusSingleton.INSTANCE.subtype)

        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_LTE, "LTE", NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(true, NetStatusSingleton.INSTANCE.isMobileNetwork())
        assertEquals(NetworkType._4G, NetStatusSingleton.INSTANCE.subtype)

        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_NR, "NR", NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(NetworkType._5G, NetStatusSingleton.INSTANCE.subtype)

        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT", NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(NetworkType._2G, NetStatusSingleton.INSTANCE.subtype)

        whileNetworkLost { assertEquals(false, NetStatusSingleton.INSTANCE.isNetConnected()) }
    }
}
