package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Added when HttpClientBuilder.retryEnabled; connection failures are retried by OkHttp itself (retryOnConnectionFailure), so it hands the request on as it is. */
public final class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
