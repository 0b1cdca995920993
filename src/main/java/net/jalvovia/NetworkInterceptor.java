package net.jalvovia;

import okhttp3.Interceptor;

/**
 * 空的网络拦截器接口。
 * 用于类型标记和区分。
 */
public interface NetworkInterceptor extends Interceptor {
}
