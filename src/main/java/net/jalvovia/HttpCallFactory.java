package net.jalvovia;

import okhttp3.Call;

/**
 * HTTP 请求工厂接口。
 * 基于 OkHttp Call.Factory，支持 CronetCallFactory 等不同实现。
 */
public interface HttpCallFactory extends Call.Factory {
    // 空接口 - 类型标记用于不同 HTTP 实现的类型安全委派
}
