// Stand-in for React Native's OkHttpClientFactory (the engine is not served): makes the HTTP client
// that RN's network modules share.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient createNewNetworkModuleClient();
}
