// Stand-in for React Native's OkHttpClientProvider (the engine is not served): the shared HTTP
// client, made once by the app's factory when it set one, else a plain client; and a builder for
// the app to make that client from.
package com.facebook.react.modules.network;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
    private static OkHttpClientFactory factory;
    private static OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static synchronized void setOkHttpClientFactory(OkHttpClientFactory clientFactory) {
        factory = clientFactory;
    }

    /** A builder caching answers (10 MB) in the app's cache folder, as React Native's networking does. */
    public static OkHttpClient.Builder createClientBuilder(Context context) {
        return new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "http-cache"), 10 * 1024 * 1024));
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = factory != null ? factory.createNewNetworkModuleClient() : new OkHttpClient();
        }
        return client;
    }
}
