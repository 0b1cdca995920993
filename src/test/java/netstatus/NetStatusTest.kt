package netstatus

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.network4.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * Network status as the app's callers ask it (NetStatusSingleton): connected or not, mobile or
 * not, and the class of the connection (Wi-Fi, 4G, ...), read from the system's active network.
 */
@RunWith(RobolectricTestRunner::class)
class NetStatusTest {
    private val connectivity = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** The system's active network, as the platform describes it (type and subtype with their names). */
    private fun activeNetwork(type: Int, typeName: String, subtype: Int, subtypeName: String, connected: Boolean) {
        val info = if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
        else ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, subtype, true, NetworkInfo.State.DISCONNECTED)
        ReflectionHelpers.setField(info, "mTypeName", typeName)
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName)
        shadowOf(connectivity).setActiveNetworkInfo(info)
    }

    @Test
    fun theActiveNetworkGivesConnectionAndClass() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", 0, "", true)
        assertEquals(true, NetStatusSingleton.INSTANCE.isNetConnected())
        assertEquals(false, NetStatusSingleton.INSTANCE.isMobileNetwork())
        assertEquals(NetworkType._WIFI, NetStatusSingleton.INSTANCE.subtype)

        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_LTE, "LTE", true)
        assertEquals(true, NetStatusSingleton.INSTANCE.isMobileNetwork())
        assertEquals(NetworkType._4G, NetStatusSingleton.INSTANCE.subtype)

        activeNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", TelephonyManager.NETWORK_TYPE_LTE, "LTE", false)
        assertEquals(false, NetStatusSingleton.INSTANCE.isNetConnected())

        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertNull(NetStatusSingleton.INSTANCE.isNetConnected())
    }
}
