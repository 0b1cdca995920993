/*
 * Provides static network helpers. One does a timed DNS lookup and returns the result and the
 * elapsed time in a map. The other maps the active connection to a label such as WIFI, WAP, 2G, 3G
 * or 4G.
 */
package net.dorraro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

@SuppressLint({"DefaultLocale"})
public final class NetworkUtils {

    // Returns a map with two keys: remoteInet holds an InetAddress[] or null, and useTime holds
    // the elapsed milliseconds as a string, or null. Both keys are put in finally. On
    // UnknownHostException, useTime still records how long the failed lookup took. For example, a
    // start at 5000 and an end at 5040 give "40". Other unchecked exceptions propagate, so no map
    // is returned.
    public static HashMap lookupHostWithTiming(String host) {
        HashMap map = new HashMap();
        InetAddress[] remoteInet = null;
        String useTime = null;
        long startTime = 0L;
        try {
            startTime = System.currentTimeMillis();
            remoteInet = InetAddress.getAllByName(host);
            if (remoteInet != null) {
                useTime = "" + (System.currentTimeMillis() - startTime);
            }
        } catch (UnknownHostException e) {
            useTime = "" + (System.currentTimeMillis() - startTime);
            e.printStackTrace();
        } finally {
            map.put("remoteInet", remoteInet);
            map.put("useTime", useTime);
        }
        return map;
    }

    // Returns UNKNOWN when there is no connected active network, and null for connected types
    // other than WIFI and MOBILE. It returns a message string when the connectivity service is
    // missing.
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "ConnectivityManager not found";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        String networkType = "UNKNOWN";
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            String typeName = activeNetworkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                networkType = "WIFI";
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                // A mobile connection with a default proxy host set is labelled WAP before the
                // radio type is checked.
                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    int apiLevel = android.os.Build.VERSION.SDK_INT;
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // A missing TelephonyManager maps to 0, which is NETWORK_TYPE_UNKNOWN, so the
                    // label stays UNKNOWN.
                    switch (telephonyManager == null ? 0 : telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = "3G";
                            break;
                        // Any other radio type, including LTE and newer types, falls through to
                        // 4G.
                        default:
                            networkType = "4G";
                            break;
                    }
                } else {
                    networkType = "WAP";
                }
            } else {
                networkType = null;
            }
        }
        return networkType;
    }
}
