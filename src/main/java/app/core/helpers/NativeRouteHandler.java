/*
 * Implements DeepLinkNavigator and is registered for ServiceLoader through @AutoService. openLink
 * turns a URI into a Bundle and opens the React Native router page with it. openLinkFrom forwards
 * the URI and host as a CrossPlatformEvent on the bridge.
 */
package app.core.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.lorvodex.rn.bridge.business.CrossPlatformEvent;

import crossplatform.CrossPlatformEventBridge;
import deeplink.router.DeepLinkNavigator;
import rn.router.ReactNativeSpiImpl;

@AutoService(DeepLinkNavigator.class)
public final class NativeRouteHandler implements DeepLinkNavigator {

    @Override
    public void openLink(@NonNull String rawUri, @NonNull Context context) {
        final Uri uri = Uri.parse(rawUri);
        final Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter decodes the value and returns only the first of repeated names, so
            // "?a=1&a=2" puts a="1".
            final String value = uri.getQueryParameter(key);
            if (value != null) {
                bundle.putString(key, value);
            }
        }
        bundle.putString("rn_raw_uri", rawUri);
        bundle.putString("key_raw_url", rawUri);
        ReactNativeSpiImpl.openRouterPage(context, bundle);
    }

    @Override
    public void openLinkFrom(@NonNull String rawUri, @NonNull String host) {
        CrossPlatformEventBridge.sendEvent(new CrossPlatformEvent(rawUri, host));
    }
}
