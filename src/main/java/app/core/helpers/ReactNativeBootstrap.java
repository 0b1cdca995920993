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

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import rn.router.ReactNativeSpiImpl;

import com.therouter.router.Navigator;


public final class ReactNativeBootstrap implements AppDelegate {
    /**
     * This and the other void hooks, apart from openUri, have empty bodies, so these events cause
     * no work here.
     */
    @Override public void init() {
    }

    @Override public void onCreate() {
    }

    @Override public void onResume() {
    }

    @Override public void onPause() {
    }

    @Override public void onDestroy() {
    }

    @Override public void onLogout() {
    }

    @Override public void onForeground() {
    }

    @Override public void onBackground() {
    }

    @Override public void isDebug() {
    }

    @Override public void reset() {
    }

    @Nullable
    @Override public ImagePipelineConfig getLoader() {
        final Application application = XYUtilsCenter.getApplication();
        // Only the application is set on the builder, so the config carries the pipeline defaults.
        final ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(application);
        return builder.build();
    }

    @NonNull
    @Override public FingerprintInfo getConfig() {
        return new FingerprintInfo((java.util.HashMap) MapsKt.hashMapOf(
                new Pair<>("deviceId", new SingletonProvider(3)),
                new Pair<>("X-Auth-Token", new DependencyProvider(3))
        ));
    }

    @Nullable
    @Override public ArrayList getEntries() {
        // A new empty collection is returned on each call, here and in getExtraParams.
        return new ArrayList<>();
    }
    @Nullable
    @Override public LinkedHashMap getExtraParams() {
        return new LinkedHashMap<>();
    }

    @Override public void clearCache() {
    }

    @Override public void refresh() {
    }

    @Override public void onLogin() {
    }

    @Override public void openUri(Uri uri, Activity activity) {
        AppLogger.error("ReactNativeInit", "uri to string = " + uri + ",  activity = " + activity);
        if (StringsKt.startsWith(uri.toString(), "campusx://rn/", false)) {
            final Bundle bundle = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                final String value = uri.getQueryParameter(key);
                if (value != null) {
                    bundle.putString(key, value);
                }
            }
            bundle.putString("rn_raw_uri", uri.toString());
            ReactNativeSpiImpl.openRouterPage(activity, bundle);
        } else if (StringsKt.startsWith(uri.toString(), "http://", false) || StringsKt.startsWith(uri.toString(), "https://", false)) {
            final Navigator builder = new Navigator("campusx://webview");
            builder.getExtras().putString("url", uri.toString());
            builder.navigation(activity);
        } else if (StringsKt.startsWith(uri.toString(), "campusx://post/select", false)) {
            // ServiceLoader supplies the first PoiHost found, and with none the link is ignored.
            PoiHost host = CollectionsKt.firstOrNull(ServiceLoader.load(PoiHost.class));
            if (host != null) {
                PoiHost.PostSelectorLauncher.show(host, activity, "rn", null, 4);
            }
        } else {
            new Navigator(uri.toString()).navigation();
        }
    }
}
