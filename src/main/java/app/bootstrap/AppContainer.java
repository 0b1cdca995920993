package app.bootstrap;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class AppContainer {

    /**
     * Created on the first getInstance call with synchronized initialization, so concurrent first
     * callers all get the same instance.
     */
    public static final fz.d<AppContainer> lazyInstance = fz.e.a(fz.f.SYNCHRONIZED, InstanceFactory.INSTANCE);

    /**
     * These fields stay null until someone assigns them, so readers must null-check, as
     * AppNameProvider does.
     */
    public Application application;

    public List<? extends ReactPackage> reactPackages;

    public AppDelegate appDelegate;

    public AppLifecycle appLifecycle;

    public HttpServiceProvider httpServiceProvider;

    public SessionProvider sessionProvider;

    public static final class Companion {
        public static AppContainer getInstance() {
            return AppContainer.lazyInstance.getValue();
        }
    }

    public static final class InstanceFactory extends rz.m implements Function0 {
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
