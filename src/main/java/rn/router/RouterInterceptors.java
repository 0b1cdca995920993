/*
 * Shared interceptor list that openRouterPage applies in insertion order.
 */
package rn.router;

import java.util.ArrayList;

/* 路由拦截器列表 */
public final class RouterInterceptors {
    /**
     * Raw list; openRouterPage casts each element to UrlInterceptor.
     */
    public static final ArrayList interceptors = new ArrayList();
}
