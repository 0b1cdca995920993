/*
 * Tracks the device's default network and turns its state into NetInfo values. registerCallback
 * installs a default-network callback whose events run on the shared handler. Each event goes
 * through notifyNetworkChange or straight into postNetworkUpdate, which posts a
 * NetStatusUpdateTask to that handler. refresh builds a NetInfo snapshot from the active network's
 * capabilities and stores it as cachedInfo, which isCacheValid counts as valid only while the
 * callback is registered. linkProperties is shared state between the two paths: the callback
 * writes it and fillNetworkInfo reads it to derive the IP stack mask.
 */
package netstatus;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import app.network4.ConnectionType;
import app.network4.NetworkType;


import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import netinfo.NetInfo;

import kotlin.LazyKt;

public final class NetworkMonitor extends NetStatusBase {
    /**
     * Set true only after a callback has been registered; registerCallback returns early while it
     * is true, and release clears it.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);

    {
        LazyKt.lazy(TelephonyManagerProvider.instance);
    }

    /**
     * Volatile so a value written by onLinkPropertiesChanged is visible to later reads in
     * fillNetworkInfo on any thread.
     */
    public volatile LinkProperties linkProperties;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NetStatusThreadFactory());

    public final AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Held so release can unregister the same instance; null before registration and after
     * release.
     */
    private volatile MonitorNetworkCallback networkCallback;

    public final class MonitorNetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Always true, so onAvailable, onCapabilitiesChanged and onLinkPropertiesChanged report
         * connected true, and onLost reports false with the OFFLINE NetInfo.
         */
        public final boolean defaultNetwork = true;

        public MonitorNetworkCallback() {
        }

        @Override
        public void onAvailable(Network network) {
            network.toString();
            Boolean defaultAvailable = null;
            if (defaultNetwork) {
                defaultAvailable = true;
            }
            // Mask 24 has bit 16 set and bit 4 clear, so the true flag passes through and the last
            // flag is forced to false.
            NetworkMonitor.notifyNetworkChange(NetworkMonitor.this, "onAvailable", network, defaultAvailable, false, 24);
        }

        @Override
        public void onLosing(Network network, int i) {
            network.toString();
            // Reports the currently active network rather than the argument; mask 12 has bit 4
            // set, so the connected override becomes null, and bit 16 clear keeps true as the last
            // flag.
            NetworkMonitor.notifyNetworkChange(NetworkMonitor.this, "onLosing", getNetwork(), null, true, 12);
        }

        @Override
        public void onLost(Network network) {
            network.toString();
            // Posts directly, bypassing notifyNetworkChange, so it can attach a NetInfo; with
            // defaultNetwork true this means connected false plus the OFFLINE NetInfo.
            postNetworkUpdate("onLost", getNetwork(), defaultNetwork ? false : null, defaultNetwork ? NetInfo.Companion.getOFFLINE() : null, true);
        }

        @Override
        public void onUnavailable() {
            NetworkMonitor.notifyNetworkChange(NetworkMonitor.this, "onUnavailable", getNetwork(), null, true, 12);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            network.toString();
            networkCapabilities.toString();
            Boolean defaultAvailable = null;
            if (defaultNetwork) {
                defaultAvailable = true;
            }
            NetworkMonitor.notifyNetworkChange(NetworkMonitor.this, "onCapabilitiesChanged", network, defaultAvailable, false, 24);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            // Stored first so that any later fillNetworkInfo call derives the IP stack from these
            // addresses.
            NetworkMonitor.this.linkProperties = linkProperties;
            network.toString();
            linkProperties.toString();
            Boolean defaultAvailable = null;
            if (defaultNetwork) {
                defaultAvailable = true;
            }
            NetworkMonitor.notifyNetworkChange(NetworkMonitor.this, "onLinkPropertiesChanged", network, defaultAvailable, false, 24);
        }
    }

    // Mask bit 4 drops the connected override, bit 16 resets the last flag to false.
    public static void notifyNetworkChange(NetworkMonitor networkMonitor, String str, Network network, Boolean bool, boolean z, int i) {
        // Bit 8, present in both masks the callbacks pass (24 and 12), is not examined here.
        Boolean bool2 = null;
        if ((i & 4) == 0) {
            bool2 = bool;
        }

        boolean z2 = false;
        if ((i & 16) == 0) {
            z2 = z;
        }

        networkMonitor.postNetworkUpdate(str, network, bool2, null, z2);
    }

    /** The active network (network2.NetworkMonitor.getActiveNetwork), or null where the lookup fails. */
    public final Network getNetwork() {
        try {
            return getActiveNetwork();
        } catch (Exception e) {
            return null;
        }
    }

    public final NetworkCapabilities getCapabilities() throws Exception {
        // Returns null when no ConnectivityManager is available; the network passed in may itself
        // be null if the active-network lookup failed.
        return getConnectivityManager() != null ? getConnectivityManager().getNetworkCapabilities(getNetwork()) : null;
    }

    @Override
    public void refresh() {
        NetInfo netInfo = null;
        try {
            NetworkCapabilities capabilities = getCapabilities();
            netInfo = new NetInfo();

            if (capabilities != null) {
                // With no connected override and z false, connected depends on the INTERNET and
                // VALIDATED capabilities.
                fillNetworkInfo("DEFAULT", netInfo, capabilities, null, false);
            } else {
                // Without capabilities the snapshot still exists, but it reports disconnected with
                // unknown type and subtype.
                netInfo.setConnected(false);
                netInfo.setNetType(ConnectionType.TYPE_UNKNOWN.getAlias());
                netInfo.setNetSubType(NetworkType._UNKNOWN.getAlias());
            }
        } catch (Exception e) {
            e.toString();
            // Any failure sets the cache to null instead of keeping the previous snapshot.
            netInfo = null;
        }
        this.cachedInfo = netInfo;

        Objects.toString(netInfo);
    }

    public void release() {
        MonitorNetworkCallback callback = this.networkCallback;
        if (callback == null) {
            return;
        }
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();
            if (connectivityManager != null)
                connectivityManager.unregisterNetworkCallback(callback);
        } catch (Exception e) {
            e.toString();
        }
        // Unregistration errors are swallowed, and the reference and flag are cleared regardless,
        // so registerCallback can register again.
        this.networkCallback = null;
        this.registered.set(false);
    }

    @Override
    public boolean isCacheValid() {
        // Validity follows registration, so after release or a failed registerCallback the cache
        // reports invalid.
        return this.registered.get();
    }

    public final void fillNetworkInfo(String netId, NetInfo netInfo, NetworkCapabilities networkCapabilities, Boolean bool, boolean z) {
        String alias;
        Objects.toString(networkCapabilities);
        Objects.toString(netInfo);

        // An explicit connected value is applied first so it is in place even when capabilities
        // are missing.
        if (bool != null) {
            netInfo.setConnected(bool);
        }

        if (networkCapabilities == null) {
            // With no capabilities and z false, connected is forced to true, overriding even a
            // false bool; with z true the earlier value stands.
            if (!z) {
                netInfo.setConnected(true);
            }
            return;
        }

        netInfo.setNetId(netId);
        // Without an override, connected needs both INTERNET and VALIDATED, so a network with
        // INTERNET that is not yet VALIDATED reports false.
        netInfo.setConnected(bool == null ? Boolean.valueOf(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) : bool);
        netInfo.setWithVPN(!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
        // Cellular is tested before Wi-Fi, so a network with both transports is typed mobile; a
        // network with neither is typed unknown.
        netInfo.setNetType(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? ConnectionType.TYPE_MOBILE.getAlias() : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? ConnectionType.TYPE_WIFI.getAlias() : ConnectionType.TYPE_UNKNOWN.getAlias());

        LinkProperties linkProperties = this.linkProperties;
        Integer ipStack = null;
        if (linkProperties != null) {
            // Bit 1 marks an IPv4 address, bit 2 an IPv6 address.
            int mask = 0;
            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                if (linkAddress.getAddress() instanceof Inet4Address)
                    mask |= 1;
                else if (linkAddress.getAddress() instanceof Inet6Address)
                    mask |= 2;
            }

            // Example: one IPv4 and one IPv6 address give 3, and link properties with no addresses
            // give 0, while absent link properties leave the stack null.
            ipStack = mask;
        }
        netInfo.setIpStack(ipStack);
        ConnectionType fromAlias = netInfo.getNetType() != null ?
                ConnectionType.Companion.fromAlias(netInfo.getNetType()) : null;

        if (fromAlias == ConnectionType.TYPE_MOBILE) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                }
            } catch (Exception e2) {
                e2.toString();
            }

            // Mobile subtypes come from the monitor's reported subtype; Wi-Fi maps to _WIFI and
            // every other type to _UNKNOWN.
            alias = getMonitor().getNetSubtype().getAlias();
        } else {
            ConnectionType fromAlias2 = netInfo.getNetType() != null ?
                    ConnectionType.Companion.fromAlias(netInfo.getNetType()) : null;

            alias = fromAlias2 == ConnectionType.TYPE_WIFI ? NetworkType._WIFI.getAlias() : NetworkType._UNKNOWN.getAlias();
        }

        netInfo.setNetSubType(alias);
        netInfo.toString();
    }

    public final void postNetworkUpdate(String str, Network network, Boolean bool, NetInfo netInfo, boolean z) {
        // The update runs on the same handler the network callback is registered with.
        handler.post(new NetStatusUpdateTask(network, this, netInfo, bool, str, z));
    }

    public final void registerCallback() {
        // Returns at once while a callback is registered, so repeated calls do not register it
        // again.
        if (this.registered.get()) {
            return;
        }
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();
            if (connectivityManager != null) {
                MonitorNetworkCallback callback = new MonitorNetworkCallback();
                connectivityManager.registerDefaultNetworkCallback(callback, handler);
                this.networkCallback = callback;
                // The flag is set only after registration succeeds; a missing ConnectivityManager
                // leaves it false with nothing registered.
                this.registered.set(true);
            }
        } catch (Exception e) {
            if (e.getMessage() == null) e.toString();

            // A failed registration leaves the flag false so a later call can retry.
            this.registered.set(false);
        }
    }
}
