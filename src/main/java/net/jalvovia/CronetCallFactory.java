/*
 * Call factory produced by HttpClientBuilder.build: each newCall reads the shared default config
 * and client table from RetrofitHolder, then creates the call from the wrapped OkHttpClient and
 * its interceptor chain.
 */
package net.jalvovia;

import app.config.SkynetConfig;

import retrofit2.RetrofitHolder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class CronetCallFactory implements HttpCallFactory {

    static {
        new AtomicBoolean(true);
    }

    /**
     * Built once by HttpClientBuilder.build and shared by all calls.
     */
    public final OkHttpClient okHttpClient;


    public CronetCallFactory(OkHttpClient okHttpClient, int maxIdleConnections, final boolean enableCronet) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public final Call newCall(Request request) {
        SkynetConfig skynetConfig = RetrofitHolder.defaultConfig;
        skynetConfig.getEnableCronet();
        final HashMap<String, ServiceFactory> clients = RetrofitHolder.clients;
        skynetConfig.getEnableCronet();

        return okHttpClient.newCall(request);
    }

}
