package download.tracker;

import com.lorvodex.utils.core.DeviceIdUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DeviceIdProvider extends Lambda implements Function0 {
    public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    /**
     * The result, possibly empty, is what DownloadTracker checks before sampling; it is also
     * logged.
     */
    @Override
    public final Object invoke() {
        DownloadTracker unused = DownloadTracker.INSTANCE;
        String dvcId = DeviceIdUtils.getDeviceId();
        app.log.AppLogger.debug("DownloadTracker", "getDeviceId(), dvcId:" + dvcId);
        return dvcId;
    }

    public DeviceIdProvider() {
        super(0);
    }
}
