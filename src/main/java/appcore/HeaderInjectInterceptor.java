package appcore;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import account.privacy.DependencyProvider;
import account.privacy.SingletonProvider;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds deviceId and X-Auth-Token headers, reading each supplier per request.
 */
public final class HeaderInjectInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Pair[] headerPairs = new Pair[2];
        SingletonProvider deviceIdProvider = new SingletonProvider(3);
        headerPairs[0] = new Pair<>("deviceId", deviceIdProvider);
        DependencyProvider tokenProvider = new DependencyProvider(3);
        headerPairs[1] = new Pair<>("X-Auth-Token", tokenProvider);
        Map<String, Function0<String>> headerSuppliers = MapsKt.mapOf(headerPairs);
        for (Map.Entry<String, Function0<String>> entry : headerSuppliers.entrySet()) {
            String key = entry.getKey();
            Function0<String> value = entry.getValue();
            // A header the request already carries (e.g. UserInfoApi.getUserInfoForceSid's
            // X-Auth-Token) is kept and no second value is added
            String existing = request.headers().get(key);
            if (existing != null && existing.length() != 0) {
                continue;
            }
            // header sets the one value; an empty value is still added when the request had none.
            builder.header(key, value.invoke());
        }
        return chain.proceed(builder.build());
    }
}
