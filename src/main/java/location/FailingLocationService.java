/*
 * Location service whose locate calls always fail. Each locate request logs an initialization
 * error under the LBS tag, builds a -1 status result with a shared lazily created map, reports
 * failure to the callback at once and returns -1. The other methods do nothing, report no support,
 * or return an empty location info.
 */
package location;

import android.app.Application;

import app.bridge4.LocationCallback;

import app.location.DeviceStatusResult;
import app.location.LocationInfo2;

import app.log.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

public final class FailingLocationService implements LocationService {
    /**
     * Created on first access and shared by both locate methods.
     */
    public final Lazy lazyMap = LazyKt.lazy(EmptyMapFactory.INSTANCE);

    @Override
    public final void init() {
    }

    @Override
    public final int locateWithTimeout(int mode, long timeoutMs, Callback2 callback) {
        AppLogger.error("LBS", "定位sdk未成功初始化");
        new DeviceStatusResult(-1, "定位sdk未成功初始化", (HashMap) lazyMap.getValue());
        callback.onFailure();
        return -1;
    }

    @Override
    public final int locateWithCallback(LocationCallback callback) {
        AppLogger.error("LBS", "定位sdk未成功初始化");
        new DeviceStatusResult(-1, "定位sdk初始化问题", (HashMap) lazyMap.getValue());
        callback.onFailure();
        return -1;
    }

    @Override
    public final void setLocationMode(int mode) {
    }

    @Override
    public final LocationInfo2 getLocationInfo() {
        return new LocationInfo2();
    }

    @Override
    public final boolean isSupported(Application app) {
        return false;
    }
}
