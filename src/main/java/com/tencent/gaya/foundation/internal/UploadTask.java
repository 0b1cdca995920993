/*
 * Job body that posts the prepared body and headers to the log endpoint through the reporter's
 * SDKNetwork. It returns the NetResponse, which the job delivers to ReportCallback.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.service.net.NetRequest;
import com.tencent.gaya.foundation.api.comps.service.net.NetResponse;

import java.util.Map;
import java.util.concurrent.Callable;

final class UploadTask implements Callable {
    final LogReporter reporter;
    final Map headers;
    final byte[] body;

    public UploadTask(LogReporter reporter, Map headers, byte[] body) {
        this.reporter = reporter;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public NetResponse call() {
        return buildRequest();
    }

    private NetResponse buildRequest() {
        NetRequest request = LogReporter.getNetwork(reporter).newBuilder()
                .url("https://sdkgw.example/sdk/log")
                .netMethod(NetRequest.NetMethod.POST)
                .header(headers)
                .postData(body)
                .build();
        // The response is returned directly, so the request completes within call() on the job's
        // worker thread.
        NetResponse response = request.doRequest(NetRequest.NetMethod.POST);
        return response;
    }
}
