/*
 * Profile form of the batch-result handler. It takes one upload result and resumes a caller that
 * waits for a plain url string, or for null. An empty id resumes at once with null. Otherwise the
 * url is looked up with the fixed type "profile" on the ThreadPools.io executor.
 * ProfileUploadSuccessHandler or ProfileUploadErrorHandler then resume the shared continuation.
 */
package app.functions;

import com.soltarex.base.uploader.UploadService;
import com.lorvodex.uploader.api.BatchResult;

import app.monitor.MiscUtils;
import app.threadpool2.ThreadPools;

import kotlin.jvm.functions.Function1;

public final class ProfileBatchResultHandler implements Function1 {
    public final kotlinx.coroutines.CancellableContinuation<String> continuation;
    /**
     * Fixed to the same type that uploadProfileSuspend uploads with, so the url lookup names the
     * type the file was stored under.
     */
    public final String fileType = "profile";

    public ProfileBatchResultHandler(kotlinx.coroutines.CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object value) {
        BatchResult batchResult = (BatchResult) value;
        String fileId = batchResult.getFileId();
        // With no id there is nothing to look up, so the caller gets null at once instead of
        // staying suspended.
        if (fileId == null || fileId.length() == 0) {
            MiscUtils.resumeIfActive(null, this.continuation);
            return kotlin.Unit.INSTANCE;
        }
        UploadService uploadService = UploadHelper.uploadService;
        int cloudCode = batchResult.getCloudCode();
        io.reactivex.Observable fileUrl = uploadService.getFileUrl(33, fileId, this.fileType, cloudCode);
        // Resolves the uploaded file id to its CDN url on the io executor and resumes the caller with the outcome.
        ((com.uber.autodispose.ObservableSubscribeProxy) fileUrl.subscribeOn(new io.reactivex.internal.schedulers.ExecutorScheduler(ThreadPools.io, false))
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.ScopeProvider.UNBOUND)))
                .subscribe((new ProfileUploadSuccessHandler(this.continuation))::invoke, (new ProfileUploadErrorHandler(this.continuation))::invoke);
        // Returns at once; the handlers subscribed above resume the continuation later.
        return kotlin.Unit.INSTANCE;
    }
}
