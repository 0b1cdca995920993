/*
 * Routes each request either through the shield context's interceptor or straight down the chain,
 * depending on the static ShieldState.inited flag at the moment of the call.
 */
package app.apm2;

import app.log.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 风控盾拦截器
 * 在请求前检查盾是否已初始化，只有初始化完毕才允许添加风控信息
 */
public final class ShieldInterceptor implements Interceptor {
    public final com.lorvodex.shield.http.ShieldContext xhsHttpInterceptor;

    public ShieldInterceptor(com.lorvodex.shield.http.ShieldContext xhsHttpInterceptor) {
        this.xhsHttpInterceptor = xhsHttpInterceptor;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        if (ShieldState.inited) {
            // 调用原始的 XhsHttpInterceptor
            AppLogger.debug("ShieldInterceptor", "shield inited , go XhsHttpInterceptor");
            // The shield context receives the whole chain and must proceed on its own, and its
            // response is returned as is.
            return xhsHttpInterceptor.intercept(chain);
        } else {
            // 如果盾未初始化，不添加风控信息
            AppLogger.debug("ShieldInterceptor", "shield has not inited , go original");
            return chain.proceed(chain.request());
        }
    }
}
