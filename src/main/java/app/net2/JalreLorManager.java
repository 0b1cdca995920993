/*
 * Supplies OkHttp's cloud-bursting hooks from per-URL entries in pathCache. A request path becomes
 * a CacheKey through CacheKeys.toKey and is matched with findBestHandler, and the matching value's
 * IP lists feed lookup, isFavorInetAddress and onPushNewConnection. isConfigUpdatedForConnection
 * flags matching addresses as JalreLor addresses. onPushNewConnection acts only on flagged
 * addresses, so the flag must be set on an address before its connections are tagged.
 */
package app.net2;

import app.config.ExperimentalOptions;

import jalrelor.CacheKey;
import jalrelor.CacheKeys;
import jalrelor.JalreLorValue;

import gz.r;

import livephoto.SubscriptionRegistry;

import retrofit2.RetrofitHolder;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Address;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Route;
import okhttp3.xhs.ICloudBursting;
import okhttp3.xhs.IPFlag;

/**
 * Cloud-bursting hooks for OkHttp, backed by the shared static pathCache, which maps a URL's key
 * to its JalreLorValue.
 */
public final class JalreLorManager implements ICloudBursting {
    public static final JalreLorManager INSTANCE = new JalreLorManager();
    public static final SubscriptionRegistry pathCache = new SubscriptionRegistry(1);
    public static final long UNSET_TIME = -1L;
    public static final LinkedHashMap addressCache;

    static {
        new HashSet();
        new LinkedHashMap();
        addressCache = new LinkedHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
    }

    /**
     * Concatenates the matched entry's lists in the order ips, backup ips, domain ips, domain
     * backup ips, without removing duplicates; with no match the result is an empty list, never
     * null.
     */
    public static ArrayList getJalreLorIps(HttpUrl url) {
        JalreLorValue jalreLorValue = JalreLorManager.pathCache.findBestHandler(CacheKeys.toKey(url));
        ArrayList list = new ArrayList();
        if (jalreLorValue != null) {
            list.addAll(jalreLorValue.getIps());
            list.addAll(jalreLorValue.getBackupIps());
            list.addAll(jalreLorValue.getDomainIps());
            list.addAll(jalreLorValue.getDomainBackUpIps());
        }
        return list;
    }

    @Override
    public final boolean enable() {
        return RetrofitHolder.config.getJalreLorConfig().getEnable();
    }

    @Override
    public final boolean enableIPBasePooling() {
        ExperimentalOptions experimentalOptions = RetrofitHolder.config.getExperimentalOptions();
        if (experimentalOptions != null) {
            return experimentalOptions.getEnableIPBasePooling();
        }
        // IP-based pooling stays on when no experimental options are configured.
        return true;
    }

    @Override
    public final boolean isConfigUpdatedForConnection(Address address) {
        boolean z;
        CacheKey key = CacheKeys.toKey(address.pathUrl());
        SubscriptionRegistry jalreLor = JalreLorManager.pathCache;
        if (jalreLor.findBestHandler(key) != null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            address.setJalreLorAddress(true);
        }
        JalreLorValue jalreLorValue2 = JalreLorManager.pathCache.findBestHandler(CacheKeys.toKey(address.pathUrl()));
        if (jalreLorValue2 != null) {
            if (JalreLorManager.pathCache.lastIndex > jalreLorValue2.lastConnectionAccessTime()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean isFavorInetAddress(Address address, InetAddress inetAddress) {
        if (address != null && inetAddress != null && inetAddress.getHostAddress() != null) {
            CacheKey key = CacheKeys.toKey(address.pathUrl());
            ArrayList hostAddresses = new ArrayList();
            JalreLorValue jalreLorValue = JalreLorManager.pathCache.findBestHandler(key);
            if (jalreLorValue != null) {
                Iterable<InetAddress> ips = jalreLorValue.getIps();
                ArrayList ipHostAddresses = new ArrayList(r.l0(ips));
                for (InetAddress ip : ips) {
                    ipHostAddresses.add(ip.getHostAddress());
                }
                hostAddresses.addAll(ipHostAddresses);
            }
            return hostAddresses.contains(inetAddress.getHostAddress());
        }
        return false;
    }

    @Override
    public final boolean isSubAddress(Address address, Address address2) {
        if (address != null && address2 != null) {
            return CacheKeys.toKey(address2.pathUrl()).isSubKeyOf(CacheKeys.toKey(address.pathUrl()));
        }
        return false;
    }

    @Override
    public final List<InetAddress> lookup(final Address address, final String str) throws UnknownHostException {
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.addAll(getJalreLorIps(address.pathUrl()));
            arrayList.addAll(address.dns().lookup(str));
            return arrayList;
        } catch (Exception e2) {
            UnknownHostException unknownHostException = new UnknownHostException(e2.getMessage());
            unknownHostException.initCause(e2);
            throw unknownHostException;
        }
    }

    @Override
    public final void onPushNewConnection(Connection connection) {
        okhttp3.Route route = connection.route();
        Address address = route.address();
        Route route2 = connection.route();
        InetSocketAddress socketAddress2 = route2.socketAddress();
        InetAddress address2 = socketAddress2.getAddress();

        if (address.isJalreLorAddress()) {
            CacheKey key = CacheKeys.toKey(address.pathUrl());
            JalreLorValue jalreLorValue = JalreLorManager.pathCache.findBestHandler(key);
            if (jalreLorValue != null) {
                Iterable<InetAddress> ips = jalreLorValue.getIps();
                ArrayList hostAddresses = new ArrayList(r.l0(ips));
                for (InetAddress ip : ips) {
                    hostAddresses.add(ip.getHostAddress());
                }
                address.setConnectionPath(jalreLorValue.getKey().getPath());
                // PATH when the connection went to one of the path's own IPs, BASE otherwise
                if (hostAddresses.contains(address2.getHostAddress())) {
                    address.setIPFlag(IPFlag.PATH);
                } else {
                    address.setIPFlag(IPFlag.BASE);
                }
            }
        }
    }
}
