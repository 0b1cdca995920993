package trace;

import app.network.call.AppParamsProvider;
import app.network.call.TraceIdSupplier;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The first application interceptor of the main and React Native clients (NetworkInitializer):
 * sends each request with a trace id, X-B3-TraceId (a fresh 16-digit hex id, as the common params
 * make it), unless the request already carries one.
 */
public final class TraceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("X-B3-TraceId") != null) {
            return chain.proceed(request);
        }
        String traceId = (String) new TraceIdSupplier(new AppParamsProvider(), 1).invoke();
        return chain.proceed(request.newBuilder().header("X-B3-TraceId", traceId).build());
    }
}
