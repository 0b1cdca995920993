/*
 * Zero-argument function that DownloadTracker.deviceId wraps in a Kotlin lazy, so the device id is
 * fetched and logged once, on first use.
 */
package download.tracker;

import com.lorvodex.utils.core.DeviceIdUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import unnamed.AppHelpers;

public final class DeviceIdProvider extends Lambda implements Function0 {
    public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    @Override
    public final Object invoke() {
        // Reading INSTANCE forces DownloadTracker's class initialisation before the id is fetched.
        DownloadTracker unused = DownloadTracker.INSTANCE;
        String dvcId = DeviceIdUtils.getDeviceId();
        AppHelpers.logMessage("getDeviceId(), dvcId:", dvcId, "DownloadTracker");
        return dvcId;
    }

    public DeviceIdProvider() {
        // Arity 0 matches Function0.
        super(0);
    }
}
