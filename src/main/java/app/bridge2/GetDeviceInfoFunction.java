/*
 * Collects app, device, locale, display and identifier values into a map and returns it as the
 * success result of DeviceBridge's getDeviceInfo query. Values first go into params and are then
 * copied into result, with nulls turned into empty strings. statusBarHeight is added only after
 * that copy, so it is never part of the substitution. Several values come from shared singletons:
 * the application context, the app container's lifecycle, the app config delegate and the tracker
 * globals.
 */
package app.bridge2;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.Display;

import androidx.core.hardware.display.DisplayManagerCompat;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DeviceIdUtils;
import com.lorvodex.utils.core.NetworkUtils;
import com.lorvodex.utils.core.ScreenUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;
import app.bootstrap.AppLifecycle;
import app.plugin.PluginResult;
import app.zenvolio.AppConfigHolder;
import app.tracker.TrackerGlobals;
import fingerprint.FingerprintProvider;
import kotlin.jvm.functions.Function1;

public final class GetDeviceInfoFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public GetDeviceInfoFunction(Object receiver) {
      // Arity 1 with the receiver bound, so invoke takes a single argument, the query params map,
      // which this method never reads.
      super(1, receiver, DeviceBridge.class, "getDeviceInfo", "getDeviceInfo(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      HashMap<String, Object> result = new HashMap<>();
      Context context = XYUtilsCenter.getApplication();
      HashMap<String, Object> params = new HashMap<>();
      String packageName = context.getPackageName();

      try {
         // the version helpers may throw NameNotFoundException without declaring it
         if (false) {
            throw (PackageManager.NameNotFoundException)null;
         }
         String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
         params.put("appVersion", AppInfoUtils.getAppVersion());
         params.put("buildNumber", String.valueOf(AppInfoUtils.getBuildNumber()));
         params.put("appName", appName);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      params.put("appMarket", com.facebook.imagepipeline.cache.m.getAppMarket(context));
      String model = Build.MODEL;
      String brand = Build.BRAND;
      // The model comes first and the brand second, so model "Pixel 7" and brand "google" give
      // "Pixel 7 google".
      params.put("deviceName", model + " " + brand);
      params.put("systemName", "Android");
      params.put("systemVersion", Build.VERSION.RELEASE);
      AppLifecycle lifecycle = AppContainer.Companion.getInstance().appLifecycle;
      // The lifecycle's launch time is reported, or 0 when the container has no lifecycle yet.
      params.put("serverTime", lifecycle != null ? lifecycle.getLaunchTime() : 0L);
      params.put("brand", brand);
      params.put("deviceId", DeviceIdUtils.getDeviceId());
      // The tag carries language and region, for example "en-US", while deviceCountry below
      // carries only the region code, "US".
      params.put("deviceLocale", context.getResources().getConfiguration().locale.toLanguageTag());
      params.put("deviceCountry", context.getResources().getConfiguration().locale.getCountry());
      // Holds the same value as deviceId.
      params.put("uniqueId", DeviceIdUtils.getDeviceId());
      params.put("bundleId", packageName);
      params.put("deviceModel", model);
      params.put("fontScale", (double)context.getResources().getConfiguration().fontScale);
      // True when the lock screen is protected by a PIN, pattern or password.
      params.put("isPinOrFingerprintSet", ((KeyguardManager)context.getSystemService("keyguard")).isKeyguardSecure());
      params.put("manufacturer", Build.MANUFACTURER);
      params.put("cold_start_id", TrackerGlobals.coldStartId);

      try {
         AppDelegate delegate = AppConfigHolder.config;
         String userAgent;
         if (delegate != null) {
            // the delegate's agent is not forwarded; an empty value is reported
            XYUtilsCenter.getApplication();
            delegate.getLoader();
            userAgent = "";
         } else {
            userAgent = null;
         }

         params.put("userAgent", userAgent == null ? "" : userAgent);
      } catch (RuntimeException e) {
         String userAgent = System.getProperty("http.agent");
         params.put("userAgent", userAgent == null ? "" : userAgent);
      }

      params.put("timezone", TimeZone.getDefault().getID());
      String buildFingerprint = Build.FINGERPRINT;
      // Case-sensitive heuristics, any one of which marks the device as an emulator. A fingerprint
      // starting with "generic" is enough on its own, while a "generic" brand counts only when the
      // device name also starts with "generic".
      boolean isEmulator = kotlin.text.StringsKt.startsWith(buildFingerprint, "generic", false)
            || kotlin.text.StringsKt.startsWith(buildFingerprint, "unknown", false)
            || kotlin.text.StringsKt.contains(model, "google_sdk", false)
            || kotlin.text.StringsKt.contains(model, "Emulator", false)
            || kotlin.text.StringsKt.contains(model, "Android SDK built for x86", false)
            || kotlin.text.StringsKt.contains(Build.MANUFACTURER, "Genymotion", false)
            || (kotlin.text.StringsKt.startsWith(Build.BRAND, "generic", false) && kotlin.text.StringsKt.startsWith(Build.DEVICE, "generic", false))
            || kotlin.jvm.internal.Intrinsics.areEqual("google_sdk", Build.PRODUCT);
      params.put("isEmulator", isEmulator);

      // Masks the screen-size bits of screenLayout; 3 is the large size class and 4 is xlarge.
      int screenSize = context.getResources().getConfiguration().screenLayout & 15;
      boolean isTablet;
      if (screenSize == 3 || screenSize == 4) {
         int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
         // Only large or xlarge screens at one of the listed densities count as tablets, so an
         // xlarge screen at 480 dpi is reported as not a tablet.
         isTablet = densityDpi == 160 || densityDpi == 240 || densityDpi == 160 || densityDpi == 213 || densityDpi == 320;
      } else {
         isTablet = false;
      }

      params.put("isTablet", isTablet);
      params.put("is24Hour", DateFormat.is24HourFormat(context.getApplicationContext()));
      params.put("carrier", NetworkUtils.getCarrierName());
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(memoryInfo);
      // Total RAM in bytes, widened to double.
      params.put("totalMemory", (double)memoryInfo.totalMem);
      params.put("appMarket", com.facebook.imagepipeline.cache.m.getAppMarket(context));
      params.put("deviceScreenWidth", ScreenUtils.getScreenWidth(context));
      params.put("deviceScreenHeight", ScreenUtils.getScreenHeight(context));
      params.put("idfa", "");
      params.put("idfv", "");

      FingerprintProvider provider = null;
      AppDelegate delegate = AppConfigHolder.config;
      if (delegate != null) {
         provider = (FingerprintProvider) delegate.getConfig();
      }

      // Without a provider, the three fingerprint keys are left out of the result entirely rather
      // than set to empty strings.
      if (provider != null) {
         params.put("fid", provider.getFid());
         params.put("device_fingerprint", provider.getLocalFingerprintId());
         params.put("device_fingerprint1", provider.getRemoteFingerprintId());
      }

      // Display 0 is the default display; if it can't be found, a 60 Hz refresh rate is assumed.
      Display display = DisplayManagerCompat.getInstance(XYUtilsCenter.getApplication()).getDisplay(0);
      params.put("refreshRate", (double)(display != null ? display.getRefreshRate() : 60.0F));

      // missing values are reported as empty strings
      for (Map.Entry<String, Object> entry : params.entrySet()) {
         if (entry.getValue() == null) {
            result.put(entry.getKey(), "");
         } else {
            result.put(entry.getKey(), entry.getValue());
         }
      }

      Context current = XYUtilsCenter.getCurrentContext();
      int statusBarHeight = 0;
      if (current != null) {
         Resources res = current.getResources();
         // The height comes from the system status_bar_height dimension and stays 0 when there is
         // no current context or the resource isn't found.
         int resId = res.getIdentifier("status_bar_height", "dimen", "android");
         if (resId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resId);
         }
      }

      // Converts pixels to dp using the system density and rounds half up through int truncation,
      // so 72 px at density 3.0 gives 24.0 + 0.5, which becomes 24.
      result.put("statusBarHeight", (int)((float)statusBarHeight / Resources.getSystem().getDisplayMetrics().density + 0.5F));
      return PluginResult.ResultFactory.success(result);
   }
}
