/*
 * Creates or returns service objects by class, and exposes an OkHttpClient.
 */
package app.bootstrap;

import okhttp3.OkHttpClient;

public interface HttpServiceProvider {
    <T> T createService(Class<T> cls);

    OkHttpClient getOkHttpClient();

    void setup();

    <T> T getService(Class<T> cls);
}
