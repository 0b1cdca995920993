package app.events.multicast

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.soltarex.chat.datacenter.network.MsgServices
import netstatus.NetStatusSingleton
import netstatus.activeNetwork
import netstatus.whileNetworkLost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.RetrofitHolder

/**
 * The app's HTTP client hands each call's events to its listeners through one multicast listener
 * (EventListenerMulticast): the network monitor's listener hears an answer's headers arrive, so a
 * network that the system reported lost reads as connected again.
 */
@RunWith(RobolectricTestRunner::class)
class EventMulticastTest {

    @Test
    fun anAnswerShowsALostNetworkConnected() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", 0, "", NetworkCapabilities.TRANSPORT_WIFI)
        whileNetworkLost { assertEquals(false, NetStatusSingleton.INSTANCE.isNetConnected()) }

        (RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices).getBannerInfo().blockingFirst()
        shadowOf(network2.NetworkMonitor.handler.looper).idle()
        assertEquals(true, NetStatusSingleton.INSTANCE.isNetConnected())
    }
}
