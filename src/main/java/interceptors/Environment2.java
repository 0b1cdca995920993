package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The last application interceptor of every client (HttpClientBuilder); it hands the request on as it is. */
public final class Environment2 implements Interceptor {
    public static final Environment2 INSTANCE = new Environment2();
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
