/*
 * Location service that forwards every call to a delegate chosen on first use. The delegate starts
 * as FailingLocationService. The first getDelegate() call runs the lazy initializer, which tries
 * to load a provider through ServiceLoader and initializes whichever delegate results. When the
 * LBS config is enabled, it also publishes the delegate in LbsState and starts the connectivity
 * receiver, the page-view listener and the optional retry schedule. The lazy value is returned on
 * later calls, so this setup is not repeated once it has succeeded.
 */
package location;

import android.app.Application;
import android.content.IntentFilter;

import app.bridge4.LocationCallback;

import app.log.AppLogger;

import app.location.LocationInfo2;

import app.model.stats.TaskMonitor;

import app.threadpool2.ThreadPools;

import com.lorvodex.spi.service.ServiceLoader;

import config.ConfigProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import lbs.ConnectivityReceiver;
import lbs.LbsState;
import lbs.PageViewListener;
import lbs.RetryTask;

import app.tracker.ListenerRegistry;

import tasks.ThreadManager;

import java.util.concurrent.TimeUnit;

public final class LocationServiceProxy implements LocationService {
    public static volatile LocationServiceProxy instance;
    public final Application application;
    public final Lazy serviceLazy;
    public LocationService delegate;

    public LocationServiceProxy(Application application) {
        this.application = application;
        // Runs on the first getValue() call, after the constructor has already set the failing
        // delegate below.
        this.serviceLazy = LazyKt.lazy(new Function0<LocationService>() {
            @Override
            public final LocationService invoke() {
                try {
                    Object serviceInstance = ServiceLoader.with(ConfigProvider.class).getService();
                    if (serviceInstance != null) {
                        // Replaces the fallback only when a provider is found; any error is logged
                        // and the fallback is kept.
                        LocationServiceProxy.this.delegate = ((ConfigProvider) serviceInstance).getConfig();
                    }
                } catch (Throwable error) {
                    AppLogger.error("getLBSImpl", "e:" + error);
                }

                LocationService delegate = LocationServiceProxy.this.delegate;
                // The chosen delegate is initialized here, on first use, not in this proxy's
                // init().
                delegate.init();

                boolean lbsEnabled = LbsState.config.isEnable();
                if (lbsEnabled) {
                    delegate = LocationServiceProxy.this.delegate;
                    Application appInstance = LocationServiceProxy.this.application;

                    boolean enabled = LbsState.config.isEnable();
                    if (enabled) {
                        // Stores the delegate and application in shared LbsState and marks it
                        // initialized before the receiver is registered.
                        LbsState.lbsManager = delegate;
                        LbsState.app = appInstance;
                        LbsState.inited = true;

                        // Listens for connectivity changes and location provider changes; the
                        // receiver is registered on the application context.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        filter.addAction("android.location.PROVIDERS_CHANGED");

                        Application appContext = LbsState.app;
                        Application ctx = appContext != null ? appContext : null;
                        ConnectivityReceiver receiver = new ConnectivityReceiver(ctx);
                        ctx.registerReceiver(receiver, filter);

                        ListenerRegistry registry = ListenerRegistry.INSTANCE;
                        PageViewListener listener = new PageViewListener();
                        // The registry's listener list is changed under the registry's own lock.
                        synchronized (registry) {
                            ListenerRegistry.listeners.add(listener);
                        }

                        boolean retryEnabled = LbsState.config.isEnableRetry();
                        if (retryEnabled) {
                            long interval = LbsState.config.getRetryInterval();
                            RetryTask retryTask = new RetryTask();
                            TaskMonitor monitor = ThreadManager.taskMonitor;
                            // Runs RetryTask repeatedly, using interval milliseconds both as the
                            // first delay and as the gap after each run ends. For example, 30000
                            // gives a first run after 30 s and then a run 30 s after each finished
                            // one.
                            ThreadPools.scheduled.scheduleWithFixedDelay(retryTask, interval, interval, TimeUnit.MILLISECONDS);
                        }
                    }
                }

                AppLogger.info("LBS", "lbs inited");
                return LocationServiceProxy.this.delegate;
            }
        });

        this.delegate = new FailingLocationService();
    }

    @Override
    public final void init() {
    }

    @Override
    public final int locateWithTimeout(int mode, long timeoutMs, Callback2 callback) {
        // Flag 8 leaves bit 2 clear, so the caller's timeout is passed through unchanged.
        return LocationServiceDefaults.locateWithDefaults(getDelegate(), mode, timeoutMs, callback, 8);
    }

    @Override
    public final int locateWithCallback(LocationCallback callback) {
        return getDelegate().locateWithCallback(callback);
    }

    @Override
    public final void setLocationMode(int mode) {
        getDelegate().setLocationMode(mode);
    }

    @Override
    public final LocationInfo2 getLocationInfo() {
        return getDelegate().getLocationInfo();
    }

    @Override
    public final boolean isSupported(Application app) {
        return getDelegate().isSupported(app);
    }

    public final LocationService getDelegate() {
        // Triggers the one-time setup on the first call; later calls return the cached delegate.
        return (LocationService) serviceLazy.getValue();
    }
}
