/*
 * Each request walks the provider's handler map once and calls a handler only when its name is
 * missing from the request's query. It then sends a copy of the request with the new parameters
 * appended.
 */
package interceptors;

import app.jsbridge.JsBridge;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common parameters (each of the provider's handlers, by name) to every request's
 * query, leaving a parameter that the request already has.
 */
public final class CommonParamsInterceptor implements Interceptor {
    public final JsBridge provider;
    public final boolean signed;
    public final HashSet<String> names;

    public CommonParamsInterceptor(JsBridge provider, boolean signed, HashSet<String> names) {
        this.provider = provider;
        this.signed = signed;
        this.names = names;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, Function0<String>> handler : provider.getHandlers().entrySet()) {
            // Checks the original URL, not the builder, so a name is matched against what the
            // caller sent.
            if (request.url().queryParameter(handler.getKey()) == null) {
                String value = handler.getValue().invoke();
                // A handler that returns null adds nothing, so that parameter is left off this
                // request.
                if (value != null) {
                    url.addQueryParameter(handler.getKey(), value);
                }
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
