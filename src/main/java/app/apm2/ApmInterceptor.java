/*
 * Times each OkHttp call to one fixed API host and reports its outcome to the tracker, while
 * requests to other hosts pass straight through. intercept stamps the start time and reads a trace
 * id from the xy-common-params header. It then proceeds and fills in the outcome from the HTTP
 * status, from the code, msg and success in the peeked JSON body, or from an IOException. Failures
 * go through logError, which logs and then calls reportToTracker, so business successes and all
 * failures are reported.
 */
package app.apm2;

import android.util.Log;

import com.google.gson.Gson;
import com.soltarex.api_network.BaseResponse;
import com.lorvodex.android.apm_core.TrackerEventDetail;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

/**
 * APM埋点拦截器 - 追踪API请求性能和业务指标
 * 拦截所有对后台API的请求，记录响应时间、成功率和业务数据
 */
public final class ApmInterceptor implements Interceptor {
    public final Gson gson = new Gson();

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        
        // 只拦截对我们后台API的请求
        if (!isOurApiRequest(request)) {
            return chain.proceed(request);
        }

        // 从请求头中获取traceId
        String traceId = parseTraceId(request);
        
        // 构建请求信息
        RequestInfo requestInfo = new RequestInfo(
                request.url().encodedPath(),
                request.method(),
                request.url().host(),
                traceId,
                request.url().encodedQuery() != null ? request.url().encodedQuery() : "",
                System.currentTimeMillis(),
                false,
                0,
                "",
                0L
        );

        try {
            okhttp3.Response response = chain.proceed(request);
            long duration = System.currentTimeMillis() - requestInfo.timestamp;
            
            // Any status outside 200 to 299 is recorded with its HTTP code and reason phrase, and
            // the body is not read.
            if (!response.isSuccessful()) {
                // HTTP请求失败
                RequestInfo updatedInfo = requestInfo.copy(false, response.code(), response.message(), duration);
                logError(updatedInfo);
                return response;
            }

            // HTTP请求成功，检查业务响应
            BusinessInfo businessInfo = parseBusinessInfo(response);
            RequestInfo updatedInfo = requestInfo.copy(
                    businessInfo.businessSuccess,
                    businessInfo.businessCode,
                    businessInfo.businessMsg != null ? businessInfo.businessMsg : "",
                    duration
            );

            // A 2xx response whose body reports failure or cannot be parsed is logged as an error
            // as well as tracked.
            if (businessInfo.businessSuccess) {
                reportToTracker(updatedInfo);
            } else {
                logError(updatedInfo);
            }

            return response;
        } catch (IOException e) {
            // 网络错误
            long duration = System.currentTimeMillis() - requestInfo.timestamp;
            // IOExceptions use code -1001, which is distinct from the -1000 used for body
            // problems, and they are rethrown after reporting so the caller still fails.
            RequestInfo updatedInfo = requestInfo.copy(false, -1001, e.getMessage() != null ? e.getMessage() : "", duration);
            logError(updatedInfo);
            throw e;
        }
    }

    private boolean isOurApiRequest(Request request) {
        String baseApiUrl = "https://api.unihub.example/";
        String hostUrl = "https://";
        String baseUrl = StringsKt.removeSuffix(StringsKt.removePrefix(StringsKt.removePrefix(baseApiUrl, "http://"), hostUrl), "/");
        return Intrinsics.areEqual(request.url().host(), baseUrl);
    }

    /**
     * Finds X-B3-TraceId inside the URL-encoded xy-common-params header. For
     * a=1%26X-B3-TraceId%3Dabc, decoding gives a=1&X-B3-TraceId=abc, and splitting on & makes the
     * second part yield abc. The key match is case-sensitive and the first match wins. A missing
     * header, a missing key or a malformed escape all give an empty string.
     */
    private String parseTraceId(Request request) {
        // 获取xy-common-params头的值
        String commonParams = request.header("xy-common-params");
        if (commonParams == null) {
            commonParams = "";
        }

        // 从xy-common-params中轻量解析X-B3-TraceId
        try {
            // URL解码
            String decodedParams = URLDecoder.decode(commonParams, "UTF-8");
            
            // 按&分割参数
            Iterable<String> params = (Iterable<String>) StringsKt.split(decodedParams, new char[]{'&'}, false, 0);
            
            // 查找包含X-B3-TraceId的参数
            for (String param : params) {
                if (StringsKt.startsWith(param, "X-B3-TraceId=", false)) {
                    // 提取TraceId的值
                    String traceId = StringsKt.substringAfter(param, "X-B3-TraceId=", param);
                    return traceId;
                }
            }
            
            return "";
        } catch (Exception e) {
            // 解析失败时返回空字符串
            Log.e("ApmInterceptor", "Error parsing X-B3-TraceId from xy-common-params: " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads code, msg and success from the JSON body without consuming it, so later readers still
     * get the full body. A missing body or any parse error gives code -1000 with success false. A
     * declared length over 2 MiB skips parsing and counts as success with code 0. An unknown
     * length of -1 is still parsed, but only the first 2 MiB are peeked.
     */
    public final BusinessInfo parseBusinessInfo(okhttp3.Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return new BusinessInfo(-1000, "responseBody is empty", false);
        }

        long contentLength = body.contentLength();
        if (contentLength > 2 * 1024 * 1024L) {
            // 响应体超过2MB，跳过解析
            return new BusinessInfo(0, "", true);
        }

        try {
            // 使用peekBody读取响应体，不消费原始响应流
            String responseBody = response.peekBody(2 * 1024 * 1024L).string();
            
            // If Gson returns null, as it does for an empty body, the getters below throw and the
            // catch reports -1000.
            BaseResponse baseResponse = gson.fromJson(responseBody, BaseResponse.class);
            
            return new BusinessInfo(
                    baseResponse.getCode(),
                    baseResponse.getMsg(),
                    baseResponse.getSuccess()
            );
        } catch (Exception e) {
            Log.e("ApmInterceptor", "Error parsing business response: " + e.getMessage());
            return new BusinessInfo(-1000, e.getMessage() != null ? e.getMessage() : "", false);
        }
    }

    /**
     * Sends one campus_network event with every RequestInfo field, with success written as 1 or 0.
     * Unlike putString, putInt and putLong take the value before the key. The sample rate is 0.1
     * for successes and 1.0 for failures.
     */
    public static void reportToTracker(RequestInfo requestInfo) {
        com.lorvodex.android.apm_core.TrackerHub tracker = com.lorvodex.android.apm_core.TrackerProvider.tracker;
        TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
        builder.eventName = "campus_network";
        builder.putString("domain", requestInfo.host);
        builder.putString("path", requestInfo.path);
        builder.putString("query_string", requestInfo.queryString);
        builder.putString("method", requestInfo.method);
        builder.putString("xray_trace_id", requestInfo.traceId);
        boolean success = requestInfo.success;
        int successInt = success ? 1 : 0;
        builder.putInt(successInt, "success");
        builder.putLong(requestInfo.timestamp, "timestamp");
        builder.putLong(requestInfo.duration, "duration");
        builder.putInt(requestInfo.errorCode, "error_code");
        builder.putString("error_msg", requestInfo.errorMsg);
        double sampleRate = success ? 0.1 : 1.0;
        builder.setSampleRate(sampleRate);
        tracker.track(builder);
    }

    public static void logError(RequestInfo requestInfo) {
        Log.e("ApmInterceptor", "Request Error: " + requestInfo.path + " - " + requestInfo.errorCode + " " + requestInfo.errorMsg);
        reportToTracker(requestInfo);
    }
}
