package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request as coming from the app's pages: the base address they are served from goes
 * as the Referer, unless the request names one (app.bridge4.MediaStorage's media downloads).
 */
public final class BaseUrlInterceptor implements Interceptor {
    public final String baseUrl;

    public BaseUrlInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Referer") == null) {
            request = request.newBuilder().header("Referer", baseUrl).build();
        }
        return chain.proceed(request);
    }
}
