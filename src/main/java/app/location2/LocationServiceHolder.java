/*
 * Adapts an Application into a LocationService by forwarding request and requestForeground to a
 * TencentLocationProvider. That provider is created lazily on first use, so none exists until one
 * of these calls runs. The returned int is the provider's request id.
 */
package app.location2;

import android.app.Application;
import android.app.Notification;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.dispatch.TaskFunction0;
import app.map3.LocationCallbackAdapter;

public final class LocationServiceHolder implements LocationService {

    public final Application app;
    public final Lazy<TencentLocationProvider> lazyProvider;

    /**
     * With mask 8, 8 & 2 is 0, so a 5000 ms request reaches the provider as 5000 ms.
     */
    @Override
    public final int request(long updateTimeOfMillis, LocationCallback callback) {
        // Mask 8 keeps the given interval.
        return LocationServiceDefaults.request((TencentLocationProvider) lazyProvider.getValue(), updateTimeOfMillis, callback, 8);
    }

    public LocationServiceHolder(Application app) {
        this.app = app;
        // Single-argument LazyKt.lazy uses Kotlin's synchronized mode, so concurrent first calls
        // share one provider instance.
        this.lazyProvider = LazyKt.lazy(new TaskFunction0(this, 21));
    }

    public static volatile LocationServiceHolder instance;

    public final int requestForeground(long updateTimeOfMillis, LocationCallbackAdapter callback, Integer serviceId, Notification notification, int maxRetries) {
        return ((TencentLocationProvider) this.lazyProvider.getValue()).requestForeground(updateTimeOfMillis, callback, serviceId, notification, maxRetries);
    }
}
