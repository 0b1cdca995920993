package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The last network interceptor of every client (HttpClientBuilder); it hands the request on as it is. */
public final class LastNetworkInterceptor implements Interceptor {
    public static final LastNetworkInterceptor INSTANCE = new LastNetworkInterceptor();
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
