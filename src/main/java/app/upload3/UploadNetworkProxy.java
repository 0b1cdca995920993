/*
 * NetworkProxy that runs requests through the Call.Factory from RobusterConfiguration and keeps
 * the latest Call so that cancel can reach it.
 */
package app.upload3;

import com.tencent.qcloud.core.http.NetworkProxy;
import com.lorvodex.uploader.api.RobusterConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

// 通过 RobusterConfiguration 提供的 Call.Factory 执行请求，并保留 Call 以便取消
public final class UploadNetworkProxy<T> extends NetworkProxy<T> {
    public volatile Call call;

    @Override
    public Response callHttpRequest(Request request) throws IOException {
        Call call = RobusterConfiguration.INSTANCE.getCallFactory().newCall(request);
        // Stored before execute blocks, and volatile, so a cancel from another thread sees the
        // in-flight call.
        this.call = call;
        return call.execute();
    }

    @Override
    public void cancel() {
        Call call = this.call;
        // Before any request the field is null, and cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }


}
