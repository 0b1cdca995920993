// Stand-in for React Native's ReactRootView (the engine is not served): the view a page's component
// runs in. Starting the application attaches it to the instance: once the instance's context is
// ready, JS is asked (through AppRegistry) to run the component with the page's properties, and
// onAttachedToReactInstance is called. No JS runs here, so nothing is drawn in it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class ReactRootView extends FrameLayout {
    private static final AtomicInteger nextRootTag = new AtomicInteger(1);

    private final int rootViewTag = nextRootTag.getAndAdd(10);
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;
    private int uiManagerType = 1;
    private boolean ssrRender;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        if (reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        reactInstanceManager = manager;
        jsModuleName = moduleName;
        appProperties = initialProperties;
        manager.attachRootView(this);
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
            reactInstanceManager = null;
        }
    }

    /** Called once the instance has asked JS to run this view's component. */
    public void onAttachedToReactInstance() {
    }

    public int getRootViewTag() {
        return rootViewTag;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    /** 1: the classic UI manager, 2: Fabric. */
    public int getUIManagerType() {
        return uiManagerType;
    }

    public void setIsFabric(boolean fabric) {
        uiManagerType = fabric ? 2 : 1;
    }

    public void setIsSSRRender(boolean ssrRender) {
        this.ssrRender = ssrRender;
    }
}
