/*
 * Success callback for the profile url lookup. It resumes the continuation with the CDN url from
 * the response data, or with null when the data or its url is missing or empty.
 */
package app.functions;

import com.soltarex.api_network.BaseResponse;
import com.soltarex.base.uploader.UploadResultModel;

import app.monitor.MiscUtils;

import kotlin.jvm.functions.Function1;

public final class ProfileUploadSuccessHandler implements Function1 {
    public final kotlinx.coroutines.CancellableContinuation<String> continuation;

    public ProfileUploadSuccessHandler(kotlinx.coroutines.CancellableContinuation<? super String> cancellableContinuation) {
        this.continuation = (kotlinx.coroutines.CancellableContinuation<String>) cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        String cdnUrl;
        BaseResponse it = (BaseResponse) value;
        UploadResultModel uploadResultModel = (UploadResultModel) it.getData();
        // Null data and a null url both become "", so the one length check below handles all the
        // missing cases.
        if (uploadResultModel == null || (cdnUrl = uploadResultModel.getCdnUrl()) == null) {
            cdnUrl = "";
        }
        // Example: a url of "" resumes with null rather than an empty string, so callers only need
        // to check for null.
        if (cdnUrl.length() > 0) {
            MiscUtils.resumeIfActive(cdnUrl, this.continuation);
        } else {
            MiscUtils.resumeIfActive(null, this.continuation);
        }
        return kotlin.Unit.INSTANCE;
    }
}
