/*
 * Copies the builder's settings into the process-wide AppContainer singleton and handles app
 * background and foreground events. Because the constructor writes into the singleton, a second
 * manager overwrites the first one's settings. Both handlers read the AppDelegate from the
 * singleton at call time and return early when it is unset.
 */
package app.reactnative;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.List;

import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;
import app.bootstrap.AppLifecycle;
import app.lookup.EventBus;
import app.bootstrap.HttpServiceProvider;
import app.bootstrap.SessionProvider;
import rn.router.ReactNativeSpiImpl;
import tasks.ThreadManager;

public final class ReactHostManager {

    public final AppContainer bridge;

    /**
     * Builder field names differ from their targets: environment becomes httpServiceProvider,
     * networkConfig the appLifecycle, cacheConfig the sessionProvider and jsBundleLoader the
     * appDelegate.
     */
    public ReactHostManager(ReactHostBuilder builder) {
        bridge = AppContainer.Companion.getInstance();

        bridge.httpServiceProvider = builder.environment;
        bridge.appLifecycle = builder.networkConfig;
        bridge.sessionProvider = builder.cacheConfig;

        bridge.appDelegate = builder.jsBundleLoader;
        bridge.reactPackages = builder.reactPackages;

        bridge.application = builder.application;
    }

    public final void onBackgroundEvent() {
        // 未设置 AppDelegate 时不做任何处理
        AppDelegate delegate = AppContainer.Companion.getInstance().appDelegate;
        if (delegate == null) {
            return;
        }
        delegate.onBackground();

        // Logging is skipped until ReactNativeSpiImpl reports it is initialized.
        if (ReactNativeSpiImpl.initialized) {
            ReactNativeSpiImpl.logStartupUpdateAge();
        }
    }

    public final void onForegroundEvent() {
        // 未设置 AppDelegate 时不做任何处理
        AppDelegate delegate = AppContainer.Companion.getInstance().appDelegate;
        if (delegate == null) {
            return;
        }
        delegate.onForeground();

        // Runs on a new thread named checkResourceUpdate so the foreground callback does not wait
        // for it.
        ThreadManager.executeNewThread("checkResourceUpdate", ResourceUpdateTrigger.INSTANCE);
    }

    public final static class ReactHostBuilder {

        public final Application application;

        public HttpServiceProvider environment;
        public AppLifecycle networkConfig;
        public SessionProvider cacheConfig;
        public AppDelegate jsBundleLoader;
        public EventBus eventBus;
        public List<? extends ReactPackage> reactPackages;

        public ReactHostBuilder(Application application) {
            this.application = application;
        }
    }
}
