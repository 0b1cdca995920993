/*
 * Holds the app's bootstrap objects in one process-wide instance, created on the first getInstance
 * call. The public fields start null, and whoever starts the app assigns them; readers such as
 * AppNameProvider check for null before use.
 */
package app.bootstrap;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppContainer {

    /**
     * SYNCHRONIZED mode means that concurrent first calls to getValue still build only one
     * AppContainer, through InstanceFactory.
     */
    public static final Lazy<AppContainer> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    public Application application;

    public List<? extends ReactPackage> reactPackages;

    public AppDelegate appDelegate;

    public AppLifecycle appLifecycle;

    public HttpServiceProvider httpServiceProvider;

    public SessionProvider sessionProvider;

    /** The build type and application id, set by the start. */
    public ReactConfig reactConfig;

    public static final class Companion {
        public static AppContainer getInstance() {
            return AppContainer.lazyInstance.getValue();
        }
    }

    /**
     * Supplies each new AppContainer to the lazy holder. The lazy holder calls it at most once.
     */
    public static final class InstanceFactory extends Lambda implements Function0 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        public InstanceFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new AppContainer();
        }
    }
}
