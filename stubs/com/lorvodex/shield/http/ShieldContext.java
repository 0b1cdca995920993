/*
 * Stand-in for the Shield request-signing SDK's OkHttp interceptor (a private security library):
 * it hands each request on unsigned. ShieldInterceptor uses it only once ShieldState.inited is set.
 */
package com.lorvodex.shield.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ShieldContext implements Interceptor {
    public final Object appInfo;

    public ShieldContext(Object appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
