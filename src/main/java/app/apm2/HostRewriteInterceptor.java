/*
 * Rewrites the host of requests aimed at three fixed hosts to their mapped replacements before the
 * request goes on, and every other request passes through unchanged.
 */
package app.apm2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.io.IOException;
import java.util.HashMap;

import net.jalvovia.NetworkInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求路由重定向拦截器
 * 将指定域名的请求路由到新的目标域名
 */
public final class HostRewriteInterceptor implements NetworkInterceptor {
    public final HashMap<String, String> hostMapping = MapsKt.hashMapOf(
            new Pair<>("apm-fe.mainsite.example", "apm-fe.unihub.example"),
            new Pair<>("rn-resource-app.mainsite.example", "rn-resource-app.unihub.example"),
            new Pair<>("pages.mainsite.example", "pages.unihub.example")
    );

    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request requestToUse = originalRequest;
        
        // 按域名映射表重定向请求
        HashMap<String, String> map = this.hostMapping;
        String host = originalRequest.url().host();
        // Only an exact host match is rewritten. newBuilder keeps the scheme, port, path, query,
        // method, headers and body, so a call to the first key with /a?x=1 goes to the first value
        // with /a?x=1.
        if (map.containsKey(host)) {
            // 获取目标域名
            String newHost = map.get(host);
            // 构建新的URL，替换域名
            HttpUrl newUrl = originalRequest.url().newBuilder()
                    .host(newHost)
                    .build();
            // 创建新的请求
            requestToUse = originalRequest.newBuilder()
                    .url(newUrl)
                    .build();
        }

        return chain.proceed(requestToUse);
    }
}
