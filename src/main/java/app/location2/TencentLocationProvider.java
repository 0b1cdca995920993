/*
 * Wraps the Tencent location manager behind LocationService, keyed by the callback's hashCode.
 * Each request stores a weakly held callback and listener pair in listeners and then asks the
 * manager for updates through that listener. request registers a CallbackListener that reports
 * once, while requestForeground can enable foreground location and registers a RetryListener that
 * keeps reporting fixes. Both listener kinds write SDK status into cache, which every error
 * response carries. Both end a registration through stopListening, and toLocationInfo converts SDK
 * fixes for them.
 */
package app.location2;

import android.app.Application;
import android.app.Notification;
import android.util.SparseArray;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import kotlin.Pair;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.LocationInfo2;
import app.devicestatus.StatusInfo;
import app.map3.LocationCallbackAdapter;

public final class TencentLocationProvider implements LocationService {

    public final TencentLocationManager manager;
    /**
     * Maps request id to (callback, listener) weak pairs. Every read, append and remove happens
     * inside synchronized (this), while manager calls run outside the lock.
     */
    public final SparseArray<Pair<WeakReference<LocationService.LocationCallback>, WeakReference<TencentLocationListener>>> listeners;
    /**
     * Latest StatusInfo per provider name, filled by the listeners' onStatusUpdate and passed into
     * each DeviceStatusResponse.
     */
    public final HashMap<String, StatusInfo> cache;
    public final AtomicBoolean started;

    public TencentLocationProvider(Application app) {
        this.started = new AtomicBoolean(false);
        this.manager = TencentLocationManager.getInstance(app);
        this.listeners = new SparseArray<>();
        this.cache = new HashMap<>();
    }

    public final int requestForeground(long updateTimeOfMillis, LocationCallbackAdapter callback, Integer serviceId, Notification notification, int maxRetries) {
        TencentLocationManager tencentLocationManager;
        // Foreground location is enabled only when serviceId and notification are both non-null
        // and a manager exists; otherwise this step is skipped and the request continues
        // unchanged.
        if (serviceId != null && notification != null && (tencentLocationManager = this.manager) != null) {
            tencentLocationManager.enableForegroundLocation(serviceId, notification);
        }
        // The id is the callback's hashCode. A second call with the same callback, or with any
        // callback of equal hash, finds the existing entry and returns that id without starting
        // another request.
        int hashCode = callback.hashCode();
        WeakReference weak = new WeakReference(callback);
        Pair existing;
        synchronized (this) {
            existing = this.listeners.get(hashCode);
        }
        if (existing != null) {
            return hashCode;
        }
        // Request level 0, GPS allowed and location mode 10 are fixed here; only the interval
        // comes from the caller.
        TencentLocationRequest create = TencentLocationRequest.create();
        create.setRequestLevel(0);
        create.setInterval(updateTimeOfMillis);
        create.setAllowGPS(true);
        create.setLocMode(10);
        // The listener is stored only through a WeakReference. If get() returns null below, no
        // updates are requested and the id is still returned.
        WeakReference weak2 = new WeakReference(new RetryListener(this, callback, maxRetries, hashCode));
        synchronized (this) {
            this.listeners.append(hashCode, new Pair(weak, weak2));
        }
        TencentLocationListener tencentLocationListener = (TencentLocationListener) weak2.get();
        if (tencentLocationListener != null) {
            TencentLocationManager tencentLocationManager3 = this.manager;
            int requestLocationUpdates = tencentLocationManager3 != null ? tencentLocationManager3.requestLocationUpdates(create, (TencentLocationListener) weak2.get()) : -1;
            // A null manager yields -1, so both a missing manager and any nonzero SDK result
            // notify the callback once with the fixed failure text and the cache, and then call
            // stopListening.
            if (requestLocationUpdates != 0) {
                callback.onError(new DeviceStatusResponse(requestLocationUpdates, "请求失败", this.cache));
                this.stopListening(hashCode);
            }
        }
        return hashCode;
    }

    /**
     * Follows the same flow as requestForeground but with a CallbackListener, level 0 and the
     * caller's interval, and without the GPS, mode or foreground settings. Exceptions while
     * reading or appending the map are swallowed, so a failed lookup falls through to registering
     * a new request.
     */
    @Override
    public final int request(long updateTimeOfMillis, LocationCallback callback) {
        int hashCode = callback.hashCode();
        WeakReference weak = new WeakReference(callback);
        try {
            Pair existing;
            synchronized (this) {
                existing = this.listeners.get(hashCode);
            }
            if (existing != null) {
                return hashCode;
            }
        } catch (Exception ignored) {
        }
        TencentLocationRequest create = TencentLocationRequest.create();
        create.setInterval(updateTimeOfMillis);
        create.setRequestLevel(0);
        WeakReference weak2 = new WeakReference(new CallbackListener(this, callback, hashCode));
        try {
            synchronized (this) {
                this.listeners.append(hashCode, new Pair(weak, weak2));
            }
        } catch (Exception ignored) {
        }
        TencentLocationListener tencentLocationListener = (TencentLocationListener) weak2.get();
        if (tencentLocationListener != null) {
            TencentLocationManager tencentLocationManager = this.manager;
            int requestLocationUpdates = tencentLocationManager != null ? tencentLocationManager.requestLocationUpdates(create, tencentLocationListener) : -1;
            if (requestLocationUpdates != 0) {
                callback.onError(new DeviceStatusResponse(requestLocationUpdates, "请求失败", this.cache));
                this.stopListening(hashCode);
            }
        }
        return hashCode;
    }

    /**
     * Called by the listeners after a final result and by both request methods when registration
     * fails; an unknown id does nothing. An entry left in place keeps its id taken, so requests
     * with that hashCode keep returning it without registering again.
     */
    public final void stopListening(int requestId) {
        Pair pair;
        synchronized (this) {
            pair = this.listeners.get(requestId);
        }
        if (pair != null) {
            WeakReference listenerRef = (WeakReference) pair.getSecond();
            if (listenerRef != null) {
                TencentLocationListener tencentLocationListener = (TencentLocationListener) listenerRef.get();
                // The entry is only dropped while its listener is still reachable.
                if (tencentLocationListener != null) {
                    TencentLocationManager tencentLocationManager = this.manager;
                    if (tencentLocationManager != null) {
                        tencentLocationManager.removeUpdates(tencentLocationListener);
                    }
                    synchronized (this) {
                        this.listeners.remove(requestId);
                    }
                }
            }
        }
    }

    /**
     * Copies a fix field by field into a new LocationInfo2. A null location gives 0 for every
     * number and "" for every string, and any single null string, such as a missing street, also
     * becomes "".
     */
    public static final LocationInfo2 toLocationInfo(TencentLocationProvider tencentLocationProvider, TencentLocation tencentLocation) {
        LocationInfo2 info = new LocationInfo2();
        info.setLatitude(tencentLocation != null ? tencentLocation.getLatitude() : 0.0);
        info.setLongtitude(tencentLocation != null ? tencentLocation.getLongitude() : 0.0);
        info.setAltitude(tencentLocation != null ? tencentLocation.getAltitude() : 0.0);
        info.setSpeed(tencentLocation != null ? tencentLocation.getSpeed() : 0.0f);
        info.setAccuracy(tencentLocation != null ? tencentLocation.getAccuracy() : 0.0f);
        String city;
        info.setCity((tencentLocation == null || (city = tencentLocation.getCity()) == null) ? "" : city);
        String cityCode;
        info.setCityCode((tencentLocation == null || (cityCode = tencentLocation.getCityCode()) == null) ? "" : cityCode);
        String nation;
        info.setCountry((tencentLocation == null || (nation = tencentLocation.getNation()) == null) ? "" : nation);
        String code;
        info.setCode((tencentLocation == null || (code = tencentLocation.getCityCode()) == null) ? "" : code);
        String province;
        info.setProvince((tencentLocation == null || (province = tencentLocation.getProvince()) == null) ? "" : province);
        String district;
        info.setDistrict((tencentLocation == null || (district = tencentLocation.getDistrict()) == null) ? "" : district);
        String town;
        info.setTown((tencentLocation == null || (town = tencentLocation.getTown()) == null) ? "" : town);
        String village;
        info.setVillage((tencentLocation == null || (village = tencentLocation.getVillage()) == null) ? "" : village);
        String street;
        info.setStreet((tencentLocation == null || (street = tencentLocation.getStreet()) == null) ? "" : street);
        info.setMockGps(tencentLocation != null ? tencentLocation.isMockGps() : 0);
        String provider;
        info.setProvider((tencentLocation == null || (provider = tencentLocation.getProvider()) == null) ? "" : provider);
        info.setGpsAccuracyStatus(tencentLocation != null ? tencentLocation.getGPSRssi() : 0);
        // getTime is stored as updateTimeMillis, or 0L when there is no location.
        info.setUpdateTimeMillis(tencentLocation != null ? tencentLocation.getTime() : 0L);
        return info;
    }
}
