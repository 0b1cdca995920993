package netstatus

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/** The system's default network changes (type and subtype with their names, transport) and it tells the callbacks, as the network monitor the start registers hears it. */
fun activeNetwork(type: Int, typeName: String, subtype: Int, subtypeName: String, transport: Int) {
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
    ReflectionHelpers.setField(info, "mTypeName", typeName)
    ReflectionHelpers.setField(info, "mSubtypeName", subtypeName)
    shadowOf(connectivity).setActiveNetworkInfo(info)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(transport)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    shadowOf(network2.NetworkMonitor.handler.looper).idle()
}

/**
 * The system loses the default network and [check] reads the status: meanwhile the network
 * monitor's guard (the one reporter at a time that an answer's headers let mark it connected
 * again) is held, so no answer of a request still running (the start's, an earlier test's) undoes
 * the loss before [check] has read it.
 */
fun whileNetworkLost(check: () -> Unit) {
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val reporting = NetStatusSingleton.delegate!!.active
    while (!reporting.compareAndSet(false, true)) Thread.yield()
    try {
        shadowOf(network2.NetworkMonitor.handler.looper).idle()
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        shadowOf(network2.NetworkMonitor.handler.looper).idle()
        check()
    } finally {
        reporting.set(false)
    }
}
