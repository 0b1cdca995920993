package app.core.helpers;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.privacy.DependencyProvider;
import account.privacy.SingletonProvider;

import app.log.AppLogger;
import app.poi2.PoiHost;

import com.lorvodex.utils.XYUtilsCenter;

import app.bootstrap.AppDelegate;

import kotlin.text.StringsKt;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ServiceLoader;

import n4.h;

import rn.router.ReactNativeSpiImpl;

import com.therouter.router.Navigator;

import unnamed.RouteHelpers;

public final class ReactNativeBootstrap implements AppDelegate {
    @Override public void onAppStart() {
    }

    @Override public void onAppStop() {
    }

    @Override public void initImage() {
    }

    @Override public void initNetwork() {
    }

    @Override public void initRouter() {
    }

    @Override public void initCrashReporter() {
    }

    @Override public void initPush() {
    }

    @Override public void initLogger() {
    }

    @Override public void isDebug() {
    }

    @Override public void initStatistics() {
    }

    @Nullable
    @Override public h getImageLoader() {
        final Application application = XYUtilsCenter.getApplication();
        final h.b_2 builder = new h.b_2(application);
        return new h(builder);
    }

    @NonNull
    @Override public FingerprintInfo getTracker() {
        // None of these keys is looked up by FingerprintInfo's getters, so getFid and both
        // fingerprint getters return empty strings.
        return new FingerprintInfo(MapsKt.hashMapOf(
                new Pair<>("deviceId", new SingletonProvider(3)),
                new Pair<>("X-Auth-Token", new DependencyProvider(3))
        ));
    }

    @Nullable
    @Override public ArrayList getPages() {
        // Each call returns a new, empty list.
        return new ArrayList<>();
    }
    @Nullable
    @Override public LinkedHashMap getHeaders() {
        return new LinkedHashMap<>();
    }

    @Override public void clearCache() {
    }

    @Override public void refresh() {
    }

    @Override public void onLogin() {
    }

    @Override public void openDeepLink(Uri uri, Activity activity) {
        // Every deep link is logged at error level, including the activity.
        AppLogger.error("ReactNativeInit", "uri to string = " + uri + ",  activity = " + activity);
        // Branches are tried in this order: the rn scheme, then web URLs, then the post selector,
        // and anything else goes to the generic router.
        if (StringsKt.startsWith(uri.toString(), "campusx://rn/", false)) {
            final Bundle bundle = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                final String value = uri.getQueryParameter(key);
                if (value != null) {
                    bundle.putString(key, value);
                }
            }
            // Only rn_raw_uri is set here, not key_raw_url. It is written last, so a query
            // parameter with that name is replaced.
            bundle.putString("rn_raw_uri", uri.toString());
            ReactNativeSpiImpl.openRouterPage(activity, bundle);
        } else if (StringsKt.startsWith(uri.toString(), "http://", false) || StringsKt.startsWith(uri.toString(), "https://", false)) {
            // Web links open in the webview route, with the original URL as the url extra.
            final Navigator builder = new Navigator("campusx://webview");
            builder.getExtras().putString("url", uri.toString());
            builder.navigation(activity);
        } else if (StringsKt.startsWith(uri.toString(), "campusx://post/select", false)) {
            PoiHost host = CollectionsKt.firstOrNull(ServiceLoader.load(PoiHost.class));
            // When no PoiHost is found, the link is ignored without feedback.
            if (host != null) {
                PoiHost.PostSelectorLauncher.open(host, activity, "rn", null, 4);
            }
        } else {
            RouteHelpers.navigate(uri.toString(), null, 3);
        }
    }
}
