package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The last application interceptor of every client (HttpClientBuilder); it hands the request on as it is. */
public final class LastAppInterceptor implements Interceptor {
    public static final LastAppInterceptor INSTANCE = new LastAppInterceptor();
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
