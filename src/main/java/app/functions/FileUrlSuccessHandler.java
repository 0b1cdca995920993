/*
 * Success callback for the file-url lookup. It reads the CDN url from the response data and
 * resumes the continuation with a pair of the file id and that url, or with the id and null when
 * no url came back.
 */
package app.functions;

import com.soltarex.api_network.BaseResponse;
import com.soltarex.base.uploader.UploadResultModel;

import app.monitor.MiscUtils;

import kotlin.jvm.functions.Function1;

public final class FileUrlSuccessHandler implements Function1 {
    public final kotlinx.coroutines.CancellableContinuation<kotlin.Pair<String, String>> continuation;
    public final String fileId;

    public FileUrlSuccessHandler(String str, kotlinx.coroutines.CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
        this.fileId = str;
    }

    @Override
    public final Object invoke(Object value) {
        String cdnUrl;
        BaseResponse it = (BaseResponse) value;
        UploadResultModel uploadResultModel = (UploadResultModel) it.getData();
        // Null data and a null url both fall back to "", so the single length check below covers
        // every missing case.
        if (uploadResultModel == null || (cdnUrl = uploadResultModel.getCdnUrl()) == null) {
            cdnUrl = "";
        }
        // Example: a url of "" resumes with Pair(fileId, null), so the caller still learns which
        // file id was uploaded.
        if (cdnUrl.length() > 0) {
            MiscUtils.resumeIfActive(new kotlin.Pair<>(this.fileId, cdnUrl), this.continuation);
        } else {
            MiscUtils.resumeIfActive(new kotlin.Pair<>(this.fileId, null), this.continuation);
        }
        return kotlin.Unit.INSTANCE;
    }
}
