/*
 * Takes one result from a batch upload and resumes a suspended caller with a pair of the file id
 * and its CDN url, or with null. If the result has no file id, invoke resumes at once with null.
 * Otherwise it asks UploadHelper.uploadService for the url on the ThreadPools.io executor.
 * FileUrlSuccessHandler or FileUrlErrorHandler then resume the same continuation once that lookup
 * ends.
 */
package app.functions;

import com.soltarex.base.uploader.UploadService;
import com.lorvodex.uploader.api.BatchResult;

import app.monitor.MiscUtils;
import app.threadpool2.ThreadPools;

import kotlin.jvm.functions.Function1;

public final class BatchResultFileUrlHandler implements Function1 {
    /**
     * Shared with the success and error handlers built in invoke, so whichever of them runs last
     * in the chain resumes the caller.
     */
    public final kotlinx.coroutines.CancellableContinuation<kotlin.Pair<String, String>> continuation;
    public final String fileType;

    public BatchResultFileUrlHandler(String str, kotlinx.coroutines.CancellableContinuationImpl cancellableContinuationImpl) {
        this.fileType = str;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object value) {
        BatchResult result = (BatchResult) value;
        String fileId = result.getFileId();
        // A null or empty id leaves nothing to look up, so the caller is resumed with null right
        // away instead of staying suspended.
        if (fileId == null || fileId.length() == 0) {
            MiscUtils.resumeIfActive(null, this.continuation);
            return kotlin.Unit.INSTANCE;
        }
        UploadService uploadService = UploadHelper.uploadService;
        int cloudCode = result.getCloudCode();
        // The constant 33 and the result's cloud code are passed through as they are, and fileType
        // is the value given to the constructor.
        io.reactivex.Observable fileUrl = uploadService.getFileUrl(33, fileId, this.fileType, cloudCode);
        // Resolves the uploaded file id to its CDN url on the io executor and resumes the caller with the outcome.
        ((com.uber.autodispose.ObservableSubscribeProxy) fileUrl.subscribeOn(new io.reactivex.internal.schedulers.ExecutorScheduler(ThreadPools.io, false))
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.ScopeProvider.UNBOUND)))
                .subscribe((new FileUrlSuccessHandler(fileId, this.continuation))::invoke, (new FileUrlErrorHandler(this.continuation))::invoke);
        // Returns before the lookup finishes, because the continuation is resumed later from the
        // subscription callbacks.
        return kotlin.Unit.INSTANCE;
    }
}
