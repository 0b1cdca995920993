package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The first application interceptor of every client (HttpClientBuilder); it hands the request on as it is. */
public final class FirstAppInterceptor implements Interceptor {
    public static final FirstAppInterceptor INSTANCE = new FirstAppInterceptor();
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
