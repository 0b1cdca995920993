package com.lorvodex.xhsreactnative.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.facebook.react.ReactInstanceManager;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.log.AppLogger;
import app.log.BusinessType;
import app.preload.MessageListener;
import app.preload.PreloadItem;
import app.reactnative.monitor.ReactContextReadyAction;
import app.rn.instance.XhsRnInstance;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The RN page view for a bundle that runs on a pooled engine (ReactContainerHelper.createView):
 * the warm engine, switched to the page's bundle, is its instance manager; the page's module is
 * run once the engine's context is ready.
 */
public class ReactViewNew extends ReactViewAbs {
    public String url;
    public String instanceKey = "";
    public Bundle bundle;
    public Long sessionId;
    public String bundlePath;

    public ReactViewNew(Context context) {
        this(context, null, 0);
    }

    public ReactViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The bundle the pooled engine runs now (it was switched to the page's bundle). */
    @Override
    public String getReactBundleType() {
        XhsRnInstance instance = (XhsRnInstance) getMXhsRNInstance();
        return instance != null && instance.bundleName != null ? instance.bundleName : "";
    }

    @Override
    public String getBundlePath() {
        return bundlePath;
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        XhsRnInstance instance = (XhsRnInstance) getMXhsRNInstance();
        return instance != null ? instance.reactInstanceManager : null;
    }

    @Override
    public void startApplication(ReactInstanceManager instanceManager, ReactContextReadyAction action) {
        ReactView.whenContextReady(instanceManager, action::invoke);
    }

    /** JS messages of the engine go to the listener as well. */
    @Override
    public void applyExceptionListener(MessageListener listener) {
        setExceptionListener(listener);
        PreloadItem instance = getMXhsRNInstance();
        if (instance != null) {
            instance.listener = listener;
        }
    }

    /** Runs the page's module on the engine with the given launch options. */
    public void startReactApplication(ReactInstanceManager instanceManager, Bundle launchOptions) {
        AppLogger.info(BusinessType.RN_LOG, "RNStartLink_ReactView", "onShow bundlePath=" + bundlePath);
        startReactApplication(instanceManager, getReactBundleType(), launchOptions);
    }

    /** Starts the page once the engine's context is ready, then hands the reporter the page's url. */
    @Override
    public void reportPageEvent(Activity activity, Function1<? super String, Unit> reporter) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager == null) {
            return;
        }
        ReactView.whenContextReady(manager, context -> {
            startReactApplication(manager, bundle);
            if (reporter != null) {
                reporter.invoke(url != null ? url : "");
            }
            return Unit.INSTANCE;
        });
    }
}
