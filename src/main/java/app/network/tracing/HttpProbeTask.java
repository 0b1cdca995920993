/*
 * Probes an HTTP endpoint with a one-off OkHttp client built from the task's HttpParam, which
 * supplies the timeouts, proxy bypass, HTTP/1.1-only mode, DNS, headers and cache policy. Name
 * resolution either calls back into this task through DnsLookup or uses a fixed address list. A
 * single synchronous GET or POST is sent with a tracker object tagged on the request, and the
 * outcome is read from that tag rather than from the response body. Failures become an HttpResult
 * carrying a JSON-like error summary and a numeric error code.
 */
package app.network.tracing;

import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker;

import kotlin.text.StringsKt;

import app.callbacks.ListenerAdapter;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.codec.AppHelper;
import net.galtator.BaseResult;
import net.galtator.HttpParam;
import net.galtator.HttpResult;
import app.probe.ProbeTask;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public final class HttpProbeTask extends ProbeTask {
    public HttpProbeTask(probe2.ProbeTask config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        InetAddress inetAddressByName;
        if (!(this.param.getParam() instanceof HttpParam)) {
            return new HttpResult("OKHTTP", null, null, 0, "Not HttpParam", null, null);
        }
        HttpParam httpParam = (HttpParam) this.param.getParam();
        HttpUrl url = HttpUrl.parse(this.param.getTarget());
        // HttpUrl.parse returns null for text that is not an absolute http or https URL, so such
        // targets stop here before any client is built.
        if (url == null) {
            return new HttpResult("OKHTTP", null, null, 0, "Illegal url:" + this.param.getTarget(), null, null);
        }
        httpParam.getBusiness_type();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.eventListener(new OkHttpTrackingListener());
        // A timeout of zero or less leaves OkHttp's default in place for that phase.
        if (httpParam.getConnect_timeout() > 0) {
            clientBuilder.connectTimeout(httpParam.getConnect_timeout(), TimeUnit.MILLISECONDS);
        }
        if (httpParam.getRead_timeout() > 0) {
            clientBuilder.readTimeout(httpParam.getRead_timeout(), TimeUnit.MILLISECONDS);
        }
        if (httpParam.getWrite_timeout() > 0) {
            clientBuilder.writeTimeout(httpParam.getWrite_timeout(), TimeUnit.MILLISECONDS);
        }
        if (httpParam.getBypass_http_proxy()) {
            clientBuilder.proxy(Proxy.NO_PROXY);
        }
        if (httpParam.getDisable_http2()) {
            clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        }
        if (httpParam.getCustom_connect_id() == 1) {
            clientBuilder.connectionPool(new ConnectionPool());
        }
        // An empty dns_iplist routes every lookup through DnsLookup; otherwise each listed entry
        // is turned into an address and the whole list is handed to ListenerAdapter.
        if (httpParam.getDns_iplist().isEmpty()) {
            clientBuilder.dns(new DnsLookup(this, httpParam));
        } else {
            ArrayList arrayList = new ArrayList();
            Iterator<String> it = httpParam.getDns_iplist().iterator();
            while (it.hasNext()) {
                try {
                    inetAddressByName = InetAddress.getByName(it.next());
                } catch (UnknownHostException e) {
                    // An entry that cannot be resolved escapes createResult unchecked, because
                    // this runs before the try block that turns failures into results.
                    throw sneakyThrow(e);
                }
                arrayList.add(inetAddressByName);
            }
            clientBuilder.dns(new ListenerAdapter(arrayList));
        }
        OkHttpClient client = clientBuilder.build();
        // A body is built only for task type 1 (POST) with a non-empty body string; every other
        // case sends no body.
        RequestBody body = (this.param.getType() != 1 || httpParam.getBody().length() <= 0) ? null : RequestBody.create(MediaType.parse(httpParam.getMedia_type()), httpParam.getBody());
        String unknownMessage = "unknown";
        // A POST whose body is empty is refused here, before any network call.
        if (body == null && this.param.getType() == 1) {
            return new HttpResult("OKHTTP", null, null, 0, "POST need request body", null, null);
        }
        // Only plain http targets are upgraded; https targets pass unchanged.
        if (!url.isHttps() && httpParam.getForce_https()) {
            url = url.newBuilder().scheme("https").build();
        }
        // The tracker is tagged under its class, so the same key finds it on the executed
        // response's request and, after a failure, on the original request.
        Request.Builder requestBuilder = new Request.Builder().url(url).method(this.param.getType() == 1 ? "POST" : "GET", body).tag(SkynetXhsNetOkhttpTracker.class, new SkynetXhsNetOkhttpTracker());
        Iterator<String> headers = httpParam.getHeader_list().iterator();
        while (headers.hasNext()) {
            // A header is kept only when splitting on every colon yields exactly two parts:
            // "Accept:text/html" is added, while "Host:a:8080" gives three parts and is dropped.
            List<String> parts = StringsKt.split(headers.next(), new String[]{":"}, false, 0);
            if (parts.size() == 2) {
                requestBuilder.addHeader(parts.get(0), parts.get(1));
            }
        }
        if (httpParam.getIgnore_http_cache()) {
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        Request request = requestBuilder.build();
        try {
            // The response is closed right after its tag is read; status and headers come from the
            // tracker instead.
            Response response = client.newCall(request).execute();
            SkynetXhsNetOkhttpTracker tracker = (SkynetXhsNetOkhttpTracker) response.request().tag(SkynetXhsNetOkhttpTracker.class);
            response.close();
            String requestHeaders = tracker != null ? tracker.getRequestHeaders() : null;
            String responseHeaders = tracker != null ? tracker.getResponseHeaders() : null;
            Integer statusCode = tracker != null ? Integer.valueOf(tracker.getStatusCode()) : null;
            String errorMessage;
            // A missing tracker, a null message or the text "unknown" all become an empty error
            // message; with no tracker, the metrics field is the string "null".
            if (Intrinsics.areEqual(tracker != null ? tracker.getErrorMessage() : null, "unknown") || tracker == null || (errorMessage = tracker.getErrorMessage()) == null) {
                errorMessage = "";
            }
            return new HttpResult("OKHTTP", requestHeaders, responseHeaders, statusCode, errorMessage, String.valueOf(tracker), null);
        } catch (Exception e) {
            SkynetXhsNetOkhttpTracker failedTracker = (SkynetXhsNetOkhttpTracker) request.tag(SkynetXhsNetOkhttpTracker.class);
            // Builds the summary from four fields: errorCode; errorMessage, which falls back to
            // "unknown"; the exception's simple class name; and httpMetrics, which is the
            // tracker's text or an empty string when no tracker was tagged.
            StringBuilder sb = new StringBuilder("{");
            sb.append("\"errorCode\":\"" + AppHelper.toErrorCode(e) + "\",");
            StringBuilder messagePart = new StringBuilder("\"errorMessage\":\"");
            String message = e.getMessage();
            if (message == null) {
                message = unknownMessage;
            }
            messagePart.append(message);
            messagePart.append("\",");
            sb.append(messagePart.toString());
            sb.append("\"errorType\":\"" + e.getClass().getSimpleName() + "\",");
            StringBuilder metricsPart = new StringBuilder("\"httpMetrics\": \"");
            String metrics = failedTracker != null ? failedTracker.toString() : null;
            metricsPart.append(metrics != null ? metrics : "");
            metricsPart.append("\",");
            sb.append(metricsPart.toString());
            sb.append("}");
            // The result's own message falls back to the exception's toString, unlike the
            // summary's "unknown".
            String resultMessage = e.getMessage();
            if (resultMessage == null) {
                resultMessage = e.toString();
            }
            return new HttpResult("OKHTTP", null, null, 0, resultMessage, sb.toString(), Integer.valueOf(AppHelper.toErrorCode(e)));
        }
    }

    @Override // probe.ProbeTask
    public String getTaskName() {
        return "HttpProbeTask";
    }

    // Rethrows a checked exception unchanged although the caller declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler requires no throws
        // declaration. The RuntimeException return type lets callers write throw, which marks the
        // following code as unreachable.
        throw (T) thrown;
    }
}
