/*
 * Resolves the current React Native page: getRnPageInfo takes a url from the current activity's
 * intent extras, or from the catalyst instance's extra info when that url is empty, and splits its
 * path into page url, rn type and full path. The other two methods build a fixed location-off
 * result and request both location permissions.
 */
package app.bridge4;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.bootstrap.AppNameProvider;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import app.rn.RNHostPatchManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.utils.XYUtilsCenter;
import kotlin.Triple;
import permission.PermissionRequester;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MixedMathStringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RnPageUtils {
    /**
     * bizCode is stored as the string "-4", not a number, beside the constructor arguments 0 and
     * an empty string.
     */
    public static PluginResult createGpsOffResult() {
        Map map = new LinkedHashMap();
        map.put("bizCode", String.valueOf(-4));
        map.put("bizMsg", "gps is off");
        return new PluginResult(0, "", map);
    }

    public static Triple getRnPageInfo(ReactApplicationContext reactApplicationContext) {
        HashMap queryParams = new HashMap();
        ContextWrapper currentActivity = reactApplicationContext.getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = XYUtilsCenter.getCurrentContext();
        }
        // The React context's activity is preferred and the global current context is tried only
        // when it is null; a null from both also fails instanceof, so the method returns null.
        if (!(currentActivity instanceof Activity)) {
            return null;
        }
        Intent intent = ((Activity) currentActivity).getIntent();
        BaseBundle bundle = intent != null ? intent.getExtras() : null;
        String rawUrl;
        // The "rn_raw_uri" extra wins over "key_raw_url"; with neither, or with no extras at all,
        // rawUrl is "" and parses to an empty Uri.
        if (bundle == null || (rawUrl = bundle.getString("rn_raw_uri")) == null) {
            if (bundle == null || (rawUrl = bundle.getString("key_raw_url")) == null) {
                rawUrl = "";
            }
        }
        Uri uri = Uri.parse(rawUrl);
        // Fall back to the url handed over in the catalyst instance's extra info
        if (Intrinsics.areEqual(uri.toString(), "") && (reactApplicationContext.getCatalystInstance().getExtraInfo() instanceof Map)) {
            Object obj = ((Map) reactApplicationContext.getCatalystInstance().getExtraInfo()).get("url");
            if (!(obj instanceof String)) {
                obj = null;
            }
            String url = (String) obj;
            if (url == null) {
                url = "";
            }
            if (url.length() > 0) {
                uri = Uri.parse(url);
            }
        }
        for (String name : uri.getQueryParameterNames()) {
            queryParams.put(name, uri.getQueryParameter(name));
        }
        String path = uri.getPath();
        String pagePath = path != null ? path : "";
        // Only one leading slash is dropped: "/home/detail/1" becomes "home/detail/1", but "//x"
        // becomes "/x".
        if (StringsKt.indexOf(pagePath, "/", 0, false) == 0) {
            pagePath = pagePath.substring(1);
        }
        String subPath = "";
        // Splits at the first slash: "home/detail/1" gives pagePath "home" and subPath "detail/1";
        // a path without a slash keeps subPath empty.
        if (StringsKt.contains(pagePath, "/", false)) {
            int slashIndex = StringsKt.indexOf(pagePath, "/", 0, false);
            String firstSegment = pagePath.substring(0, slashIndex);
            subPath = pagePath.substring(slashIndex + 1);
            pagePath = firstSegment;
        }
        String rnType = RNHostPatchManager.INSTANCE.interceptRnType(pagePath);
        // With an empty subPath, fullPath is rnType alone; otherwise it is built from rnType, '/'
        // and subPath.
        String fullPath = TextUtils.isEmpty(subPath) ? rnType : MixedMathStringUtils.concatWithChar(rnType, '/', subPath);
        AppNameProvider.getScheme();
        // pageUrl comes from the resolved uri, so it also covers a url taken from the extra info.
        String pageUrl = StringsKt.replace(uri.toString(), "exampleapp".concat("://rn/"), "", false);
        return new Triple<>(pageUrl, rnType, fullPath);
    }

    /**
     * Both location permissions go in one request; requestType and flag reach only
     * LocationRequestAction, while the denied action gets just the activity and callback.
     */
    public static void requestLocationPermission(int requestType, Activity activity, ResultCallback resultCallback, boolean flag) {
        PermissionRequester.requestPermissions(PermissionRequester.instance, activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new LocationRequestAction(requestType, activity, resultCallback, flag), new LocationPermissionDeniedAction(activity, resultCallback));
    }
}
