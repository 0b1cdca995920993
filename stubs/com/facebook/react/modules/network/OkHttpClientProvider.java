// Stand-in for React Native's OkHttpClientProvider (the engine is not served): the shared HTTP
// client, made once by the app's factory when it set one, else a plain client.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
    private static OkHttpClientFactory factory;
    private static OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static synchronized void setOkHttpClientFactory(OkHttpClientFactory clientFactory) {
        factory = clientFactory;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = factory != null ? factory.createNewNetworkModuleClient() : new OkHttpClient();
        }
        return client;
    }
}
