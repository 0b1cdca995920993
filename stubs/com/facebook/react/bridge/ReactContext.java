// Stand-in for React Native's ReactContext (the engine is not served): the context of one RN
// instance: its CatalystInstance, the host activity, the listeners of the host's life cycle and
// results, and the JS queue (a thread of its own here, as in RN).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one instance and fans the host's life-cycle and activity events out to registered
 * listeners, keeping the activity only weakly; a second initializeWithInstance throws. Unlike
 * React Native, whose runOnJSQueueThread posts to the instance's JS message queue thread, this
 * stub starts its own single-thread executor named mqt_js on the first call and always returns
 * true, and destroy shuts that executor down after destroying the instance.
 */
public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private volatile CatalystInstance catalystInstance;
    private WeakReference<Activity> currentActivity;
    private ExecutorService jsQueue;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance instance) {
        if (catalystInstance != null) {
            throw new IllegalStateException("ReactContext has been already initialized");
        }
        catalystInstance = instance;
        instance.contextHash = hashCode();
    }

    public CatalystInstance getCatalystInstance() {
        if (catalystInstance == null) {
            throw new IllegalStateException("Trying to call native module before CatalystInstance has been set!");
        }
        return catalystInstance;
    }

    public boolean hasActiveCatalystInstance() {
        return catalystInstance != null && !catalystInstance.isDestroyed();
    }

    public boolean hasActiveReactInstance() {
        return hasActiveCatalystInstance();
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return getCatalystInstance().getJSModule(type);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        return getCatalystInstance().getNativeModule(type);
    }

    public JSIModule getJSIModule(JSIModuleType type) {
        return getCatalystInstance().getJSIModule(type);
    }

    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return getCatalystInstance().getJavaScriptContextHolder();
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = new WeakReference<>(activity);
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    public synchronized boolean runOnJSQueueThread(Runnable runnable) {
        if (jsQueue == null) {
            jsQueue = Executors.newSingleThreadExecutor(r -> new Thread(r, "mqt_js"));
        }
        jsQueue.execute(runnable);
        return true;
    }

    /** With no handler of its own, an exception from a module ends the instance's work as in RN. */
    public void handleException(Exception e) {
        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    public void destroy() {
        if (catalystInstance != null) {
            catalystInstance.destroy();
        }
        if (jsQueue != null) {
            jsQueue.shutdown();
        }
    }
}
