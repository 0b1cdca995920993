/*
 * Replaces any User-Agent header the request already carries with the one given at construction;
 * header() sets rather than adds, so the request ends up with only this value.
 */
package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends every request with the client's User-Agent (HttpClientBuilder.userAgent). */
public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
