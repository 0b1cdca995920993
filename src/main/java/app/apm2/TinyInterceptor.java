/*
 * Adds the headers returned by TinyNetworkHelper.signRequest for the method, full URL and body
 * bytes of each accepted request. It then records the signing time in a tracker event before
 * proceeding. A signing failure never blocks the request, which goes out with whatever headers
 * were added.
 */
package app.apm2;

import android.os.SystemClock;

import app.log.AppLogger;

import com.lorvodex.android.apm_core.TrackerEventDetail;

import java.io.IOException;
import java.util.Map;

import net.jalvovia.NetworkInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import tiny.TinyNetworkHelper;

/**
 * 专门用于处理 Tiny 签名的拦截器
 */
public final class TinyInterceptor implements NetworkInterceptor {

    public interface RequestFilter {
        boolean accept(okhttp3.Request request);
    }

    /**
     * May be null, in which case every request is signed.
     */
    public final RequestFilter requestFilter;

    public TinyInterceptor(CampusRequestFilter requestFilter) {
        this.requestFilter = requestFilter;
    }
    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        RequestFilter filter = this.requestFilter;
        if (filter != null && !filter.accept(chain.request())) {
            return chain.proceed(chain.request());
        }

        long requestBeginTime = SystemClock.uptimeMillis();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        try {
            // 构建包含签名参数的请求
            Buffer buffer = new Buffer();
            RequestBody requestBody = request.body();
            // One-shot and duplex bodies are skipped so they stay readable downstream. Those
            // requests, like bodyless ones, are signed over an empty byte array.
            if (requestBody != null && !requestBody.isOneShot() && !requestBody.isDuplex()) {
                requestBody.writeTo(buffer);
            }
            byte[] body = buffer.readByteArray();

            String method = request.method();
            String url = request.url().toString();
            Map<String, String> tinyParams = TinyNetworkHelper.signRequest(method, url, body);
            if (tinyParams != null) {
                for (Map.Entry<String, String> entry : tinyParams.entrySet()) {
                    // header() replaces any existing header of the same name instead of adding a
                    // second value.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable th) {
            // Because Throwable is caught, even errors from the signer fall through to sending the
            // request with the headers set so far.
            AppLogger.error("TinyInterceptor", th);
        }

        okhttp3.Request newRequest = builder.build();

        // The elapsed uptime covers the body copy and signing. It is passed with the key time_cost
        // into the event given to tracker.d, even when signing failed.
        long requestEndTime = SystemClock.uptimeMillis();
        com.lorvodex.android.apm_core.e tracker = com.lorvodex.android.apm_core.a_2.h;
        TrackerEventDetail.b_2 builder2 = new TrackerEventDetail.b_2();
        builder2.b = "android_campus_tiny_sign_info";
        builder2.d(0.001);
        builder2.b(requestEndTime - requestBeginTime, "time_cost");
        tracker.d(builder2);
        
        Response response = chain.proceed(newRequest);
        return response;
    }
}
