/*
 * Collects sid, uid and device id into a fresh map each time buildCommonParams is called.
 */
package app.apm2;

import account.privacy.DependencyProvider;
import app.dispatch.ProviderFactory;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Builds the common parameters sid, uid and device_id
 */
public final class CommonParams {
    public final Function0<?> sidProvider;
    public final Function0<?> uidProvider;

    public CommonParams(DependencyProvider sidProvider, ProviderFactory uidProvider) {
        this.sidProvider = sidProvider;
        this.uidProvider = uidProvider;
    }

    /**
     * Both providers are invoked on every call, so the map holds their current values, and null
     * results are stored as is.
     */
    public HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        Object sid = this.sidProvider.invoke();
        params.put("sid", sid);
        params.put("uid", uidProvider.invoke());
        params.put("device_id", com.lorvodex.utils.core.DeviceIdUtils.getDeviceId());
        return params;
    }
}
