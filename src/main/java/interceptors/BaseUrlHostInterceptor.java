package interceptors;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Added when HttpClientBuilder.baseUrl is set: sends every request to that server (its scheme,
 * host and port), keeping the path and query.
 */
public final class BaseUrlHostInterceptor implements Interceptor {
    public final String baseUrl;
    public final boolean encryptEnabled;

    public BaseUrlHostInterceptor(String baseUrl, boolean encryptEnabled) {
        this.baseUrl = baseUrl;
        this.encryptEnabled = encryptEnabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
