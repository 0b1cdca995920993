/*
 * Answers whether device location is turned on. With the LBS config enabled, it asks
 * LocationManager afresh on every call. Otherwise it checks once which providers are enabled and
 * keeps that answer in two fields for the life of the instance. One shared instance is built
 * lazily through LocationCheckerFactory.
 */
package location;

import android.content.Context;
import android.location.LocationManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

import lbs.LbsState;

public final class LocationChecker {
    public static final Lazy<LocationChecker> lazyInstance = LazyKt.lazy(LocationCheckerFactory.INSTANCE);
    public boolean providersChecked;
    public boolean locationEnabled;

    public final boolean isLocationEnabled2(Context context) {
        if (LbsState.config.isEnable()) {
            Object systemService = context.getSystemService("location");
            if (systemService instanceof LocationManager) {
                return ((LocationManager) systemService).isLocationEnabled();
            }
            return false;
        }

        // Once set, the cached answer is returned without querying the system again.
        if (this.providersChecked) {
            return this.locationEnabled;
        }

        Object systemService = context.getSystemService("location");
        // With no location service, this returns false without caching, so the next call checks
        // again.
        if (systemService == null) {
            return false;
        }

        List providers = ((LocationManager) systemService).getProviders(true);
        boolean hasGps = providers.contains("gps");
        boolean hasProvider2 = providers.contains("passive");
        boolean hasProvider3 = providers.contains("network");

        if (hasGps || hasProvider2 || hasProvider3) {
            this.providersChecked = true;
            this.locationEnabled = true;
            return true;
        }

        this.providersChecked = true;
        this.locationEnabled = false;
        return false;
    }
}
