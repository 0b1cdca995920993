package com.lorvodex.rn.bridge.xyrnbridge;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

import app.bridge2.BridgeRegistry;
import app.bridge5.BridgeDispatcher;
import app.plugin.PluginBase;
import app.plugin.PluginResult;

import java.util.HashMap;

/**
 * The RN bridge module that zenvolio.ZenvoLioPackage registers in each React context (JS
 * `NativeModules.XYBridge`); the app's subclass is made through the package's createModule.
 * JS calls a bridge by name (`call(name, args)`); the plugins registered in
 * app.bridge2.BridgeRegistry answer it through the dispatcher, and the promise gets the result as
 * JSON (code, message, data).
 */
public class ReactXYBridgeModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public final BridgeDispatcher<PluginResult> bridge = new BridgeDispatcher<>();

    public ReactXYBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        bridge.initModules((PluginBase[]) BridgeRegistry.collectBridges().toArray(new PluginBase[0]));
        bridge.attach(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "XYBridge";
    }

    @ReactMethod
    public void call(String name, ReadableMap args, Promise promise) {
        // The plugins work in the page's activity while there is one.
        Activity activity = getReactApplicationContext().getCurrentActivity();
        bridge.attach(activity != null ? activity : getReactApplicationContext());
        HashMap<String, Object> params = args != null ? args.toHashMap() : new HashMap<>();
        bridge.load(name, params, result -> promise.resolve(new Gson().toJson(result)));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        bridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onCatalystInstanceDestroy() {
        getReactApplicationContext().removeActivityEventListener(this);
        bridge.release();
    }
}
