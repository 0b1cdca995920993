package com.lorvodex.xhsreactnative.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.bridge8.HostDelegates;
import app.preload.MessageListener;
import app.reactnative.monitor.ReactContextReadyAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import reactnative.ReactInstanceHelper;
import storage.crypto.StorageCrypto;

/**
 * The RN page view for a bundle that is already on the device (ReactContainerHelper.createView):
 * it builds its own instance manager from the bundle's file and runs the page's module, named by
 * the bundle type, once that manager's context is ready.
 */
public class ReactView extends ReactViewAbs {
    public String bundleType = "";
    public String url;
    public Bundle bundle;
    private ReactInstanceManager instanceManager;

    public ReactView(Context context) {
        this(context, null, 0);
    }

    public ReactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getReactBundleType() {
        return bundleType;
    }

    /** The bundle's file as the host's storage resolves it; null without a storage provider. */
    @Override
    public String getBundlePath() {
        HostDelegates delegates = HostDelegates.instance;
        StorageCrypto storage = delegates != null && delegates.sdkProvider != null ? delegates.sdkProvider.invoke() : null;
        return storage != null ? storage.resolvePath(getContext(), bundleType) : null;
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) {
            String path = getBundlePath();
            if (path != null) {
                // bit 32: no load callback
                instanceManager = ReactInstanceHelper.createInstanceManager(getMBundleDevSupport(), path, null, 32);
            }
        }
        return instanceManager;
    }

    /** Runs the action with the context at once when it exists; else once it is created. */
    @Override
    public void startApplication(ReactInstanceManager instanceManager, ReactContextReadyAction action) {
        whenContextReady(instanceManager, action::invoke);
    }

    static void whenContextReady(ReactInstanceManager manager, Function1<Object, ?> action) {
        ReactContext current = manager.getCurrentReactContext();
        if (current != null) {
            action.invoke(current);
            return;
        }
        manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                manager.removeReactInstanceEventListener(this);
                action.invoke(context);
            }
        });
        manager.createReactContextInBackground();
    }

    @Override
    public void applyExceptionListener(MessageListener listener) {
        setExceptionListener(listener);
    }

    /** Starts the page's module on this view, then hands the reporter the page's url. */
    @Override
    public void reportPageEvent(Activity activity, Function1<? super String, Unit> reporter) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager == null) {
            return;
        }
        whenContextReady(manager, context -> {
            startReactApplication(manager, bundleType, bundle);
            if (reporter != null) {
                reporter.invoke(url != null ? url : "");
            }
            return Unit.INSTANCE;
        });
    }
}
