/*
 * Call.Factory singleton that sends each request through one client, built once when the class
 * loads. The client's settings come from a default UploadNetworkConfig. newCall copies the
 * request, tags the copy with a fresh NetTraceReport, strips three headers from it, and hands it
 * to that client.
 */
package app.functions;

import java.util.concurrent.TimeUnit;

import app.AppInterceptor;
import net.jalvovia.CronetCallFactory;
import net.jalvovia.HttpClientBuilder;
import net.lorrivex.NetTraceReport;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UploadCallFactory implements Call.Factory {
    public static final UploadCallFactory INSTANCE = new UploadCallFactory();
    /**
     * Built once in the static block below and shared by every call that newCall creates.
     */
    public static final CronetCallFactory client;

    static {
        // Built with the constructor defaults: 64 requests in total, 8 per host, a 15000 ms
        // connect timeout, 30000 ms read and write timeouts, an executor size of 0, and both
        // cronet flags off.
        UploadNetworkConfig uploadNetworkConfig = new UploadNetworkConfig(null);
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.baseUrl = "https://api.example/";
        AppInterceptor appInterceptor = new AppInterceptor();
        httpClientBuilder.interceptors.add(appInterceptor);
        int maxRequest = uploadNetworkConfig.getMaxRequest();
        int maxRequestPerHost = uploadNetworkConfig.getMaxRequestPerHost();
        httpClientBuilder.maxRequests = maxRequest;
        httpClientBuilder.maxRequestsPerHost = maxRequestPerHost;
        long connectTimeout = uploadNetworkConfig.getConnectTimeout();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        OkHttpClient.Builder okHttpBuilder = httpClientBuilder.okHttpBuilder;
        okHttpBuilder.connectTimeout(connectTimeout, unit);
        okHttpBuilder.readTimeout(uploadNetworkConfig.getReadTimeout(), unit);
        okHttpBuilder.writeTimeout(uploadNetworkConfig.getWriteTimeout(), unit);
        httpClientBuilder.executorSize = uploadNetworkConfig.getIndependentUploadExecutorSize();
        // Turns off OkHttp's retry after a connection failure, so such a failure reaches the
        // caller instead of being retried here.
        httpClientBuilder.retryOnConnectionFailure = false;
        // The default config has this flag set to false, so the block is skipped and
        // cronetWithConfig keeps the builder's own value.
        if (uploadNetworkConfig.isEnableIndependentCronetEngine()) {
            httpClientBuilder.cronetWithConfig = uploadNetworkConfig.isEnableIndependentCronetEngineWithConfig();
        }
        client = httpClientBuilder.build();
    }

    @Override
    public final Call newCall(Request request) {
        NetTraceReport netTraceReport = new NetTraceReport();
        // The report is marked as created before the call exists.
        netTraceReport.taskCreate();
        // Builds a new Request, which leaves the caller's request unchanged. The report is stored
        // as a tag under NetTraceReport.class so it can be read back from the request. Biz-Code,
        // File-Type and Task-ID are removed from the copy that is sent.
        Request trackedRequest = request.newBuilder().tag(NetTraceReport.class, netTraceReport).removeHeader("Biz-Code").removeHeader("File-Type").removeHeader("Task-ID").build();
        return client.newCall(trackedRequest);
    }
}
