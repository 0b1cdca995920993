/*
 * Decides which requests TinyInterceptor handles: accept is true only for hosts ending in the
 * fixed domain suffix whose body is not flagged as multipart.
 */
package app.apm2;

import f20.q_2;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求过滤器
 * 可以根据请求的属性进行过滤，例如不拦截 multipart
 */
public final class CampusRequestFilter implements TinyInterceptor.RequestFilter {
    @Override
    public boolean accept(okhttp3.Request request) {
        RequestBody body = request.body();
        boolean isMultipart = false;
        
        // A request with no body or no content type is never treated as multipart. Otherwise the
        // lower-cased content type and "multipart" are passed to q_2.i0, whose result sets the
        // flag.
        if (body != null) {
            MediaType contentType = body.contentType();
            if (contentType != null) {
                String contentTypeStr = contentType.toString();
                if (contentTypeStr != null) {
                    isMultipart = q_2.i0(contentTypeStr.toLowerCase(Locale.getDefault()), "multipart", false);
                }
            }
        }
        
        return !isMultipart && request.url().host().endsWith("unihub.example");
    }
}
