/*
 * Collects device, app and session facts for the React Native side and runs a network diagnosis
 * over fixed hosts. resolveDeviceInfo fills one HashMap with build, locale, screen, memory,
 * security and tracking values, converts it to a WritableNativeMap and resolves the promise with
 * it. diagnoseNetwork loads the native privetro library and returns the text NetDiagnoser produces
 * for four hosts; DiagnoseResultFunction calls it and wraps that text in a result map.
 */
package app.zenvolio;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateFormat;

import kotlin.Lazy;
import kotlin.Pair;

import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;
import app.bootstrap.AppLifecycle;

import kotlin.collections.MapsKt;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.privetro.NetDiagnoser;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DeviceIdUtils;
import com.lorvodex.utils.core.NetworkUtils;
import com.lorvodex.utils.core.ScreenUtils;

import fingerprint.FingerprintProvider;

import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge3.RequestUtils;

import converter.JsonConverter;

import kotlin.jvm.internal.Intrinsics;

import hub.TrackerHub;

import kotlin.text.StringsKt;

import app.tracker.TrackerGlobals;

import tracking.TrackSession;

import unnamed.AppHelpers;

public final class DeviceInfoUtils {

    public static void resolveDeviceInfo(Promise promise, ReactApplicationContext reactContext) throws JSONException {
        HashMap hashMap = new HashMap();
        String packageName = reactContext.getPackageName();
        try {
            // keeps the checked catch below valid
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            String appName = reactContext.getApplicationInfo().loadLabel(reactContext.getPackageManager()).toString();
            hashMap.put("appVersion", AppInfoUtils.getAppVersion());
            hashMap.put("buildNumber", String.valueOf(AppInfoUtils.getBuildNumber()));
            hashMap.put("appName", appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // Joins model and brand with one space: model X and brand Y give "X Y".
        hashMap.put("deviceName", model + " " + brand);
        hashMap.put("systemName", "Android");
        hashMap.put("systemVersion", Build.VERSION.RELEASE);
        Lazy<AppContainer> lazy = AppContainer.lazyInstance;
        AppLifecycle appLifecycle = AppContainer.Companion.getInstance().appLifecycle;
        // Launch time from the app lifecycle, or 0 when no lifecycle object exists.
        hashMap.put("serverTime", appLifecycle != null ? appLifecycle.getLaunchTime() : 0L);
        hashMap.put("brand", brand);
        hashMap.put("deviceId", DeviceIdUtils.getDeviceId());
        // Language tag such as en-US, while deviceCountry below is only the region, such as US, or
        // empty for a locale without one.
        hashMap.put("deviceLocale", reactContext.getResources().getConfiguration().locale.toLanguageTag());
        hashMap.put("deviceCountry", reactContext.getResources().getConfiguration().locale.getCountry());
        hashMap.put("uniqueId", DeviceIdUtils.getDeviceId());
        hashMap.put("bundleId", packageName);
        hashMap.put("deviceModel", model);
        hashMap.put("fontScale", Float.valueOf(reactContext.getResources().getConfiguration().fontScale));
        // True when the lock screen needs a PIN, pattern or password, or the SIM is locked.
        hashMap.put("isPinOrFingerprintSet", ((KeyguardManager) reactContext.getSystemService("keyguard")).isKeyguardSecure());
        String MANUFACTURER = Build.MANUFACTURER;
        hashMap.put("manufacturer", MANUFACTURER);
        AppDelegate appDelegate = AppContainer.Companion.getInstance().appDelegate;
        String userAgent;
        if (appDelegate != null) {
            appDelegate.getLoader();
            userAgent = "";
        } else {
            userAgent = null;
        }
        hashMap.put("userAgent", userAgent == null ? "" : userAgent);
        hashMap.put("timezone", TimeZone.getDefault().getID());
        String FINGERPRINT = Build.FINGERPRINT;
        boolean isTablet = false;
        // Case-sensitive checks, any one of which marks an emulator; since && binds tighter than
        // ||, the generic brand test counts only together with a generic device name.
        hashMap.put("isEmulator", Boolean.valueOf(StringsKt.startsWith(FINGERPRINT, "generic", false)
                || StringsKt.startsWith(FINGERPRINT, "unknown", false)
                || StringsKt.contains(model, "google_sdk", false)
                || StringsKt.contains(model, "Emulator", false)
                || StringsKt.contains(model, "Android SDK built for x86", false)
                || StringsKt.contains(MANUFACTURER, "Genymotion", false)
                || StringsKt.startsWith(brand, "generic", false) && StringsKt.startsWith(Build.DEVICE, "generic", false)
                || Intrinsics.areEqual("google_sdk", Build.PRODUCT)));
        // screen size large or xlarge
        int screenSize = reactContext.getResources().getConfiguration().screenLayout & 15;
        if (screenSize == 3 || screenSize == 4) {
            int densityDpi = reactContext.getResources().getDisplayMetrics().densityDpi;
            // A large or xlarge screen is called a tablet only at 160, 213, 240 or 320 dpi: a size
            // 4 screen at 320 dpi gives true, the same screen at 480 dpi gives false, and any
            // normal or small screen gives false.
            if (densityDpi == 160 || densityDpi == 240 || densityDpi == 160 || densityDpi == 213 || densityDpi == 320) {
                isTablet = true;
            }
        }
        hashMap.put("isTablet", Boolean.valueOf(isTablet));
        hashMap.put("is24Hour", Boolean.valueOf(DateFormat.is24HourFormat(reactContext.getApplicationContext())));
        hashMap.put("carrier", NetworkUtils.getCarrierName());
        ActivityManager activityManager = (ActivityManager) reactContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Total device memory in bytes, stored as a Double.
        hashMap.put("totalMemory", Double.valueOf(memoryInfo.totalMem));
        hashMap.put("appMarket", com.facebook.imagepipeline.cache.m.getAppMarket(reactContext));
        hashMap.put("deviceScreenWidth", Integer.valueOf(ScreenUtils.getScreenWidth(reactContext)));
        hashMap.put("deviceScreenHeight", Integer.valueOf(ScreenUtils.getScreenHeight(reactContext)));
        hashMap.put("idfa", "");
        hashMap.put("idfv", "");
        TrackSession sessionStore = TrackerHub.get();
        hashMap.put("cold_start_id", TrackerGlobals.coldStartId);
        FingerprintProvider fingerprintProvider;
        if (appDelegate != null) {
            fingerprintProvider = (FingerprintProvider) appDelegate.getConfig();
        } else {
            fingerprintProvider = null;
        }
        if (fingerprintProvider != null) {
            hashMap.put("fid", fingerprintProvider.getFid());
            hashMap.put("device_fingerprint", fingerprintProvider.getLocalFingerprintId());
            hashMap.put("device_fingerprint1", fingerprintProvider.getRemoteFingerprintId());
        } else {
            hashMap.put("fid", "fid");
            hashMap.put("device_fingerprint", "device_fingerprint");
            hashMap.put("device_fingerprint1", "device_fingerprint1");
        }
        // The map goes through JSON text so JsonConverter receives a JSONObject; a JSONException
        // here reaches the caller.
        String json = RequestUtils.toJsonObject(hashMap).toString();
        promise.resolve(JsonConverter.toWritableMap(new JSONObject(json)));
    }

    public static String diagnoseNetwork(Context context) {
        // Four hosts, each mapped to its own ListCallback, whose result handler ignores its input.
        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair<>("www.app.example", new ListCallback());
        pairs[1] = new Pair<>("pages.app.example", new ListCallback());
        pairs[2] = new Pair<>("ci.app.example", new ListCallback());
        pairs[3] = new Pair<>("v.app.example", new ListCallback());
        HashMap hosts = MapsKt.hashMapOf(pairs);
        try {
            // A failure to load the native library is ignored and the diagnosis is still
            // attempted.
            System.loadLibrary("privetro");
        } catch (Throwable ignored) {
        }
        return new NetDiagnoser(context, hosts, new AppHelpers()).diagnose();
    }
}
