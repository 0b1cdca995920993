// Stand-in for React Native's ReactInstanceManager (the engine is not served; the real one starts a
// native JS engine): it builds an instance's context from the packages it was given (their native
// modules and view managers), hands the bundle loader the instance to load into (the bundle file is
// recorded, no JS runs), tells the listeners that the context is ready, and passes the host
// activity's life cycle on to the context.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.AppRegistry;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    /** The older name of com.facebook.react.ReactInstanceEventListener. */
    public interface ReactInstanceEventListener extends com.facebook.react.ReactInstanceEventListener {
    }

    private final Application application;
    private final JSBundleLoader bundleLoader;
    private final List<ReactPackage> packages;
    private final JSIModulePackage jsiModulePackage;
    private final List<com.facebook.react.ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ReactRootView> attachedRootViews = new CopyOnWriteArrayList<>();
    private volatile ReactContext currentReactContext;
    /** The context whose ready task has run its root views; a root view attached later runs on its own. */
    private volatile ReactContext readyContext;
    /** The fork's switch for loading Fabric's modules eagerly; no engine here reads it. */
    public volatile boolean mEnableEagerFabricModuleLoad;
    private List<ViewManager<?, ?>> viewManagers;

    ReactInstanceManager(Application application, JSBundleLoader bundleLoader, List<ReactPackage> packages, JSIModulePackage jsiModulePackage) {
        this.application = application;
        this.bundleLoader = bundleLoader;
        this.packages = new ArrayList<>(packages);
        this.jsiModulePackage = jsiModulePackage;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void addReactInstanceEventListener(com.facebook.react.ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(com.facebook.react.ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    /** Builds the context; the listeners hear of it on the main thread, as in RN. */
    public void createReactContextInBackground() {
        // The context is built here synchronously on the calling thread, where React Native builds
        // it on a background thread; only the root-view and listener step is posted to the main
        // thread.
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        CatalystInstance instance = new CatalystInstance(modules);
        context.initializeWithInstance(instance);
        if (jsiModulePackage != null) {
            instance.addJSIModules(jsiModulePackage.getJSIModules(context, instance.getJavaScriptContextHolder()));
        }
        if (bundleLoader != null) {
            String sourceUrl = bundleLoader.loadScript(instance);
            ReactMarker.logMarker(ReactMarkerConstants.RUN_JS_BUNDLE_END, sourceUrl, 0);
        }
        currentReactContext = context;
        mainHandler.post(() -> {
            if (currentReactContext != context) {
                return;
            }
            readyContext = context;
            for (ReactRootView rootView : attachedRootViews) {
                runApplication(context, rootView);
            }
            for (com.facebook.react.ReactInstanceEventListener listener : listeners) {
                listener.onReactContextInitialized(context);
            }
        });
    }

    /** The root view's component runs once, when the context is ready (at once if it is). */
    public void attachRootView(ReactRootView rootView) {
        if (attachedRootViews.contains(rootView)) {
            return;
        }
        attachedRootViews.add(rootView);
        ReactContext context = readyContext;
        if (context != null) {
            mainHandler.post(() -> {
                if (readyContext == context && attachedRootViews.contains(rootView)) {
                    runApplication(context, rootView);
                }
            });
        }
    }

    public void detachRootView(ReactRootView rootView) {
        if (attachedRootViews.remove(rootView)) {
            ReactContext context = currentReactContext;
            if (context != null && context.hasActiveCatalystInstance()) {
                context.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(rootView.getRootViewTag());
            }
        }
    }

    private static void runApplication(ReactContext context, ReactRootView rootView) {
        WritableMap params = Arguments.createMap();
        params.putDouble("rootTag", rootView.getRootViewTag());
        Bundle props = rootView.getAppProperties();
        if (props != null) {
            // Only String, Boolean, Integer and other Number values reach the initial props; a
            // nested Bundle, an array or any other value is dropped, whereas React Native converts
            // the whole Bundle, nested bundles and arrays included.
            WritableNativeMap initialProps = new WritableNativeMap();
            for (String key : props.keySet()) {
                Object value = props.get(key);
                if (value instanceof String) {
                    initialProps.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    initialProps.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    initialProps.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    initialProps.putDouble(key, ((Number) value).doubleValue());
                }
            }
            params.putMap("initialProps", initialProps);
        }
        context.getJSModule(AppRegistry.class).runApplication(rootView.getJSModuleName(), params);
        rootView.onAttachedToReactInstance();
    }

    public synchronized List<ViewManager<?, ?>> getOrCreateViewManagers(ReactApplicationContext context) {
        if (viewManagers == null) {
            List<ViewManager<?, ?>> managers = new ArrayList<>();
            for (ReactPackage reactPackage : packages) {
                managers.addAll(reactPackage.createViewManagers(context));
            }
            viewManagers = managers;
        }
        return viewManagers;
    }

    public void onHostResume(Activity activity) {
        ReactContext context = currentReactContext;
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        ReactContext context = currentReactContext;
        if (context != null && context.getCurrentActivity() == activity) {
            context.onHostDestroy();
        }
    }

    /** Reload builds a new context from the same packages and bundle. */
    public DevSupportManager getDevSupportManager() {
        // A new developer-support object is made on each call, unlike React Native's single
        // manager; here its reload only rebuilds the context from the same packages and loader,
        // and reloadSettings does nothing.
        return new DevSupportManager() {
            @Override
            public void handleReloadJS() {
                destroyContext();
                createReactContextInBackground();
            }

            @Override
            public void reloadSettings() {
            }
        };
    }

    public void destroy() {
        destroyContext();
        attachedRootViews.clear();
        listeners.clear();
    }

    private void destroyContext() {
        ReactContext context = currentReactContext;
        currentReactContext = null;
        readyContext = null;
        if (context != null) {
            context.destroy();
        }
    }
}
