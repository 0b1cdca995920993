package account.privacy;

import com.lorvodex.utils.core.DeviceIdUtils;
import com.soltarex.common.codeparse.api.ScannerApi;

import kotlin.jvm.functions.Function0;
import retrofit2.RetrofitHolder;

/**
 * Shared values that request headers and lazy fields read; the kind picks what invoke supplies.
 */
public final class SingletonProvider implements Function0<Object> {
    public final int kind;

    public SingletonProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 3:
                // The device id sent with every request.
                return DeviceIdUtils.getDeviceId();
            case 15:
                // ShareInfoParser's share-info API, on the "common" client.
                return RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(ScannerApi.class);
            case 18:
                // ImpressionTracker's listeners: read while impressions are reported on another thread.
                return new java.util.concurrent.CopyOnWriteArrayList<>();
            default:
                throw new IllegalArgumentException("SingletonProvider kind " + kind);
        }
    }
}
