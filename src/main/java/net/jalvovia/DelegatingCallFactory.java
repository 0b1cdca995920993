/*
 * Forwards each request unchanged to the wrapped factory; ServiceFactoryBuilder.build puts its
 * callFactory inside one before giving it to Retrofit.
 */
package net.jalvovia;

import okhttp3.Call;
import okhttp3.Request;

/**
 * HTTP 请求的工厂委派。
 */
public final class DelegatingCallFactory implements HttpCallFactory {
    public final HttpCallFactory delegate;

    public DelegatingCallFactory(HttpCallFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Call newCall(Request request) {
        return delegate.newCall(request);
    }
}
