/*
 * Stand-in for the Tencent location SDK (a device service that no registry serves): only the members
 * that the app calls. The position comes from a setting, the system property campus.location
 * ("latitude,longitude"); without it a request fails with error 404.
 */
package com.tencent.map.geolocation;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TencentLocationManager {
    private static TencentLocationManager instance;
    private final List<TencentLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Whether the user agreed to the SDK's privacy terms, as the app tells it once a provider starts. */
    public static volatile boolean userAgreedPrivacy;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreedPrivacy = agree;
    }

    public void enableForegroundLocation(int id, Notification notification) {
    }

    /** Registers the listener and posts it one fix from the setting (or the error). Returns 0. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        handler.post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            String value = System.getProperty("campus.location", "");
            String[] parts = value.split(",");
            if (parts.length != 2) {
                listener.onLocationChanged(null, 404, "no location");
                return;
            }
            listener.onLocationChanged(new Fix(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())), 0, "");
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final long time = System.currentTimeMillis();

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }

        public double getAltitude() { return 0; }

        public float getSpeed() { return 0; }

        public float getAccuracy() { return 10f; }

        public String getCity() { return ""; }

        public String getCityCode() { return ""; }

        public String getNation() { return ""; }

        public String getProvince() { return ""; }

        public String getDistrict() { return ""; }

        public String getTown() { return ""; }

        public String getVillage() { return ""; }

        public String getStreet() { return ""; }

        public int isMockGps() { return 0; }

        public String getProvider() { return "gps"; }

        public int getGPSRssi() { return 0; }

        public long getTime() { return time; }
    }
}
