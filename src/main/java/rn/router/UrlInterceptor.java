/*
 * Each implementation receives the URL and returns the one passed to the next interceptor.
 */
package rn.router;

/**
 * 打开页面前改写路由 URL
 */
public interface UrlInterceptor {
    String process(String url);
}
