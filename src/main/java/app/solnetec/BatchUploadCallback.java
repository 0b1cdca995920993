/*
 * Turns upload listener events into a single string callback: onSuccess passes the uploaded file's
 * access URL, and onFailed passes an empty string. Both of them log the file id under the
 * HybridSolneTecMonitor tag. The per-file start, progress and completion events do nothing here,
 * while the no-argument onStart and onTokenAccessed fall through to the listener's default
 * implementations.
 */
package app.solnetec;

import com.lorvodex.uploader.api.BatchResult;
import com.lorvodex.uploader.api.BatchUploadListener;
import com.lorvodex.uploader.api.MixedToken;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.AppHelpers;


public final class BatchUploadCallback implements BatchUploadListener {

    public final Function1<String, Unit> callback;

    @Override
    public final void onStart() {
        BatchUploadListener.DefaultImpls.onStart(this);
    }

    public BatchUploadCallback(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public final void onComplete(List<BatchResult> success, List<BatchResult> failed) {
    }

    @Override
    public final void onFailed(String code, String message, BatchResult result) {
        // The callback still runs on failure, so the waiting work goes ahead with an empty string
        // instead of a URL.
        this.callback.invoke("");
        // The failure result may be null, and then the logged file id is null.
        AppHelpers.logMessage("FileBatchUploader onFailed, fileId = ", result != null ? result.getFileId() : null, "HybridSolneTecMonitor");
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onStart(BatchResult result) {
    }

    @Override
    public final void onSuccess(BatchResult result) {
        this.callback.invoke(result.getAccessUrl());
        AppHelpers.logMessage("FileBatchUploader onSuccess, fileId = ", result.getFileId(), "HybridSolneTecMonitor");
    }

    @Override
    public final void onTokenAccessed(MixedToken token) {
        BatchUploadListener.DefaultImpls.onTokenAccessed(this, token);
    }
}
