/*
 * Implements the updateBundle action. It reads redirect, message and reload from the params, takes
 * the bundle name from the first "|" field of the Catalyst instance's ImageCallerContext, and
 * starts ReactBundleManager.downloadBundle with a DownloadCallback. That callback reaches the
 * activity only through a weak reference, and it also receives the tip, bundle, redirect, the
 * caller's callback and the reload flag.
 */
package app.react;

import kotlin.text.StringsKt;

import android.app.Activity;

import app.zalsavan.ReactBundleManager;

import com.facebook.react.bridge.CatalystInstance;


import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import app.caller.ImageCallerContext;

import app.plugin.ResultCallback;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handles the "updateBundle" bridge action.
 * Takes the current bundle name from the image caller context and starts a bundle
 * update for it; the outcome is reported through the callback.
 */
public final class UpdateBundleHandler extends FunctionReferenceImpl implements Function2 {

    public UpdateBundleHandler(Object receiver) {
        super(2, receiver, ZenvoLioModule.class, "updateBundle", "updateBundle(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public Unit invoke(Object input, Object callbackInput) {
        HashMap<String, Object> params = (HashMap<String, Object>) input;
        ResultCallback callback = (ResultCallback) callbackInput;
        ZenvoLioModule module = (ZenvoLioModule) this.receiver;
        module.getClass();

        String redirect = (String) params.get("redirect");
        String tip = (String) params.get("message");
        Boolean reloadParam = (Boolean) params.get("reload");
        // reload defaults to true when the key is absent.
        boolean shouldReload = reloadParam != null ? reloadParam : true;

        // Without an active Catalyst instance, or without the ImageCallerContext checked below,
        // the method returns without calling the callback.
        if (!(module.reactContext != null && module.reactContext.hasActiveCatalystInstance())) {
            return Unit.INSTANCE;
        }

        Object imageCallerContext = null;
        if (module.reactContext != null) {
            CatalystInstance catalystInstance = module.reactContext.getCatalystInstance();
            imageCallerContext = catalystInstance != null ? catalystInstance.getImageCallerContext() : null;
        }

        if (imageCallerContext == null || !(imageCallerContext instanceof ImageCallerContext)) {
            return Unit.INSTANCE;
        }

        // Content "home|x|/path" gives bundle "home"; content without any "|" is used whole, since
        // split then returns one element.
        String bundle = (String) StringsKt.split(((ImageCallerContext) imageCallerContext).getContent(), new String[]{"|"}, false, 0).get(0);

        // The weak reference lets the download outlive the activity without holding it, and the
        // current activity may already be null here.
        WeakReference<Activity> activityReference = new WeakReference<>(
            module.reactContext != null ? module.reactContext.getCurrentActivity() : null
        );

        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        ReactBundleManager.downloadBundle(
            bundle,
            null,
            null,
            null,
            new DownloadCallback(activityReference, tip, bundle, redirect, callback, shouldReload),
            14
        );

        return Unit.INSTANCE;
    }
}
