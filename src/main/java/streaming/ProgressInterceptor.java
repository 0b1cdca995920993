/*
 * OkHttp interceptor that, for requests tagged with ProgressTag, swaps the response body for a
 * ProgressResponseBody whose reads feed a new ProgressTracker. An untagged request, a disabled
 * HTTP detector config or a missing body passes the response through unchanged. It also supplies
 * the byte formatter used by the speed logs.
 */
package streaming;

import java.io.IOException;

import app.network6.NetworkQualityDetector;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProgressInterceptor implements Interceptor {

    public static final class ProgressTag {
        public final String name = "ProgressInterceptor";
    }

    // Scales the byte count down to KB or MB at most.
    public static String formatBytes(long bytes) {
        // For example, 5,000,000 becomes 4,882 at unit 1, then 4 at unit 2, giving "4 MB". Larger
        // values stay in MB, and negative input prints in B.
        int unit = 0;
        long value = bytes;
        while (value >= 1024 && unit < 2) {
            value /= 1024;
            unit++;
        }
        if (unit == 1) {
            return value + " KB";
        }
        if (unit == 2) {
            return value + " MB";
        }
        return value + " B";
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        ResponseBody body;
        Request request = chain.request();
        ProgressTag progressTag = (ProgressTag) request.tag(ProgressTag.class);
        Response response = chain.proceed(request);
        if (!NetworkQualityDetector.defaultConfig.config.getHttpDetectorConfig().getEnable() || progressTag == null || (body = response.body()) == null) {
            return response;
        }
        ProgressTracker progressTracker = new ProgressTracker(progressTag.name, this);
        Response.Builder builder = response.newBuilder();
        builder.body(new ProgressResponseBody(body, progressTracker));
        return builder.build();
    }
}
