package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The first network interceptor of every client (HttpClientBuilder); it hands the request on as it is. */
public final class NetworkEntryInterceptor implements Interceptor {
    public static final NetworkEntryInterceptor INSTANCE = new NetworkEntryInterceptor();
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
