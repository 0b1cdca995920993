/*
 * Uploads local files with FileBatchUploader and reports each outcome to caller lambdas and to a
 * "campus_file_upload_result" tracker event. uploadFiles does the work. uploadFile wraps a single
 * path, and publishPics gathers the uploaded file ids for a callback. The suspend functions hand
 * uploadFile a cancellable continuation, which the failure handler or the url-lookup handler
 * resumes. getPathFromUri copies a content uri into a cache file. The static uploadService is also
 * read by the batch-result handlers for their url lookups.
 */
package app.functions;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.soltarex.base.uploader.UploadService;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;
import com.lorvodex.uploader.api.BatchParamsV2;
import com.lorvodex.uploader.api.BatchResult;
import com.lorvodex.uploader.api.BatchUploadListener;
import com.lorvodex.uploader.api.Env;
import com.lorvodex.uploader.api.FileBatchUploader;
import com.lorvodex.uploader.api.FileTypeDef;
import com.lorvodex.uploader.api.MixedToken;
import com.lorvodex.uploader.api.RobusterClient;
import com.lorvodex.uploader.api.Uploadable;

import app.log.AppLogger;
import campus.upload.BatchUploadCallback;
import campus.upload.ProgressCallback;
import retrofit2.RetrofitHolder;
import net.jalvovia.ServiceFactory;

import unnamed.HashStringHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.dispatch.ResultCallback;

public final class UploadHelper {
    public static final UploadHelper instance = new UploadHelper();
    public static final UploadService uploadService;

    static {
        HashMap<String, ServiceFactory> serviceMap = RetrofitHolder.clients;
        // Created once at class load from the client registered as "common". Class initialization
        // therefore depends on that client being present.
        uploadService = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(UploadService.class);
    }

    // Copies the content behind the uri into a temporary file in the cache directory and returns its path,
    // or null when copying fails.
    public static String getPathFromUri(Context context, Uri uri) {
        // The name is "temp_image_", then the current time in milliseconds, then ".jpg", for
        // example temp_image_123.jpg in the app cache directory.
        String concatLongString = HashStringHelpers.concatLongString("temp_image_", System.currentTimeMillis(), ".jpg");
        File file = new File(context.getCacheDir(), concatLongString);
        try {
            // openInputStream can return null. That case is handled in the else branch below.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (inputStream != null) {
                // The nested tries act like Kotlin's use: the output stream closes first, then the
                // input. Each close gets the error that ended the copy, so a failing close does
                // not hide that error.
                try {
                    try {
                        // Copies the whole stream through an 8192-byte buffer.
                        kotlin.io.ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                    } catch (Throwable copyError) {
                        kotlin.io.CloseableKt.closeFinally(fileOutputStream, copyError);
                        throw copyError;
                    }
                    kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable outputError) {
                    kotlin.io.CloseableKt.closeFinally(inputStream, outputError);
                    throw outputError;
                }
                kotlin.io.CloseableKt.closeFinally(inputStream, null);
            } else {
                // With no input stream, only the empty output file is closed, and its path is
                // still returned below.
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("UploaderHelper", "getPathFromUri Exception: " + e);
            // Any Exception from opening, copying or closing is logged and ends in null. Errors
            // that are not Exceptions still propagate.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Single-path form of uploadFiles. No bytes are sent, and batch completion goes to
     * UploadCompletionFunction(0), which only returns kotlin.Unit.INSTANCE.
     */
    public static void uploadFile(String path, String fileType, Function2 onFailed, Function1 onProgress, Function1 onSuccess) {
        // Batch completion goes to type 0, which only returns kotlin.Unit.INSTANCE, so single-file
        // callers rely on onSuccess and onFailed.
        UploadCompletionFunction uploadCompletionFunction = new UploadCompletionFunction(0);
        Function1 errorLogger = result -> kotlin.Unit.INSTANCE;
        // fileBytes is null here, so each Uploadable is built from its path alone. The per-file
        // onStart slot gets a lambda that does nothing.
        uploadFiles(kotlin.collections.CollectionsKt.mutableListOf(new String[]{path}), fileType, null, uploadCompletionFunction, onFailed, onProgress, errorLogger, onSuccess);
    }

    /**
     * Callback slots: onComplete gets the success and fail lists once per batch, onFailed gets the
     * error code and message, onProgress gets a Double, and onStart and onSuccess get one
     * BatchResult each.
     */
    public static void uploadFiles(List<String> pathList, final String fileType, byte[] fileBytes, final Function2 onComplete, final Function2 onFailed, final Function1 onProgress, final Function1 onStart, final Function1 onSuccess) {
        // Start time shared by every tracked event, so each duration counts from this call and not
        // from the single file's own start.
        final long jElapsedRealtime = SystemClock.elapsedRealtime();
        // An empty list never reaches the uploader. onFailed("", "") runs synchronously, and a
        // failure event with error_code -2800 is tracked.
        if (pathList.isEmpty()) {
            onFailed.invoke("", "");
            TrackerHub tracker = TrackerProvider.tracker;
            TrackerEventDetail.TrackerEventDetailBuilder eventBuilder = new TrackerEventDetail.TrackerEventDetailBuilder();
            eventBuilder.eventName = "campus_file_upload_result";
            eventBuilder.putInt(0, "success");
            eventBuilder.putInt(-2800, "error_code");
            eventBuilder.putString("file_type", fileType);
            eventBuilder.putString("error_msg", "文件路径集合为空");
            eventBuilder.putLong(SystemClock.elapsedRealtime() - jElapsedRealtime, "duration");
            eventBuilder.setSampleRate(1.0);
            tracker.track(eventBuilder);
            return;
        }
        AppLogger.debug("UploadHelper", "pathList size is " + pathList.size());
        // A new uploader is made for each call, using the constant 33, the caller's file type and
        // the PROD environment.
        FileBatchUploader uploader = new FileBatchUploader(new RobusterClient(33, fileType, Env.PROD));
        ArrayList<Uploadable> uploadables = new ArrayList<>();
        for (String path : pathList) {
            // The same fileBytes array, or null, is attached to every uploadable in the batch.
            uploadables.add(new Uploadable.Builder().filePath(path).fileBytes(fileBytes).build());
        }
        uploader.batchUploadFile(new BatchParamsV2.Builder().addUploadables(uploadables).build(), new BatchUploadListener() {
            @Override
            public final void onStart() {
                // Forwards to the interface default implementations. Only the per-result onStart
                // below reaches the caller.
                BatchUploadListener.DefaultImpls.onStart(this);
            }

            @Override
            public final void onTokenAccessed(MixedToken mixedToken) {
                BatchUploadListener.DefaultImpls.onTokenAccessed(this, mixedToken);
            }

            @Override
            public final void onComplete(List<BatchResult> successList, List<BatchResult> failList) {
                AppLogger.debug("UploadHelper", "onComplete");
                // Forwards the lists unchanged. No tracker event is sent for batch completion,
                // only for onFailed and onSuccess.
                onComplete.invoke(successList, failList);
            }

            @Override
            public final void onFailed(String errCode, String errMsg, BatchResult result) {
                AppLogger.error("UploadHelper", "onFailed, errMsg is " + errMsg);
                // The caller's callback runs before tracking, so an exception thrown from it skips
                // the failure event.
                onFailed.invoke(errCode, errMsg);
                TrackerHub tracker = TrackerProvider.tracker;
                TrackerEventDetail.TrackerEventDetailBuilder eventBuilder = new TrackerEventDetail.TrackerEventDetailBuilder();
                eventBuilder.eventName = "campus_file_upload_result";
                eventBuilder.putInt(0, "success");
                eventBuilder.putInt(-1, "error_code");
                eventBuilder.putString("file_type", fileType);
                // Joins the code and message with no separator. For example, "E1" and "timeout"
                // give "E1timeout". A null errMsg is replaced by the fixed fallback text.
                eventBuilder.putString("error_msg", errCode.concat(errMsg == null ? "未知错误" : errMsg));
                eventBuilder.putLong(SystemClock.elapsedRealtime() - jElapsedRealtime, "duration");
                eventBuilder.setSampleRate(1.0);
                tracker.track(eventBuilder);
            }

            @Override
            public final void onProgress(double progress) {
                // The primitive progress value is boxed to a Double for the Function1.
                onProgress.invoke(progress);
            }

            @Override
            public final void onStart(BatchResult result) {
                // Runs once for each file as its upload starts.
                onStart.invoke(result);
            }

            @Override
            public final void onSuccess(BatchResult result) {
                AppLogger.debug("UploadHelper", "onSuccess");
                // Runs once for each successful file, and each one sends its own success event
                // with error_code 0.
                onSuccess.invoke(result);
                TrackerHub tracker = TrackerProvider.tracker;
                TrackerEventDetail.TrackerEventDetailBuilder eventBuilder = new TrackerEventDetail.TrackerEventDetailBuilder();
                eventBuilder.eventName = "campus_file_upload_result";
                eventBuilder.putInt(1, "success");
                eventBuilder.putInt(0, "error_code");
                eventBuilder.putString("file_type", fileType);
                eventBuilder.putString("error_msg", "success");
                eventBuilder.putLong(SystemClock.elapsedRealtime() - jElapsedRealtime, "duration");
                eventBuilder.setSampleRate(1.0);
                tracker.track(eventBuilder);
            }
        });
    }

    /**
     * Uploads as publish_pic. Batch completion reaches the callback through UiEventHandler, and
     * a failure hands it an empty id list.
     */
    public static void publishPics(List<String> pathList, BatchUploadCallback callback, ProgressCallback progressCallback) {
        // Ids are taken from every result in the first list; null and empty ids are skipped.
        Function2 uiEventHandler = (allList, successList) -> {
            // The first list is the uploader's successList, as uploadFiles passes it to
            // onComplete, so failed files never add ids here.
            ArrayList<String> ids = new ArrayList<>();
            for (BatchResult batchResult : (List<BatchResult>) allList) {
                String fileId = batchResult.getFileId();
                if (!(fileId == null || fileId.length() == 0)) {
                    ids.add(fileId);
                }
            }
            // Runs even when no id was found, so the callback may get an empty list.
            callback.invoke(ids);
            return kotlin.Unit.INSTANCE;
        };
        // A failed batch (an empty path list, or the uploader's onFailed) hands back no ids, so the
        // waiting caller is told and its id count check fails the batch instead of waiting forever.
        Function2 uploadCompletionFunction = (errCode, errMsg) -> callback.invoke(new ArrayList<>());
        // Goes to the per-file onStart slot of uploadFiles.
        ResultCallback resultCallback = new ResultCallback(3);
        Function1 errorLogger = result -> kotlin.Unit.INSTANCE;
        // Slot mapping: uiEventHandler becomes onComplete, uploadCompletionFunction becomes
        // onFailed, progressCallback becomes onProgress, resultCallback becomes onStart, and
        // errorLogger becomes onSuccess. Per-file successes therefore do nothing here.
        uploadFiles(pathList, "publish_pic", null, uiEventHandler, uploadCompletionFunction, progressCallback, resultCallback, errorLogger);
    }

    /**
     * Suspends until the single file is uploaded and its url looked up. It resumes with
     * Pair(fileId, url), Pair(fileId, null) when no url came back, or null when the upload or
     * lookup failed or the result had no id.
     */
    public static Object uploadFileSuspend(String path, @FileTypeDef String fileType, Function1 onProgress, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellableContinuationImpl = new kotlinx.coroutines.CancellableContinuationImpl<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        // Runs before the continuation is handed to any callback, so cancelling the caller's job
        // reaches it from the start.
        cancellableContinuationImpl.initCancellability();
        // Upload failures go to UploadResumeCallback, which resumes with null. Per-file successes
        // go to BatchResultFileUrlHandler, which starts the url lookup.
        uploadFile(path, fileType, new UploadResumeCallback(cancellableContinuationImpl), onProgress, new BatchResultFileUrlHandler(fileType, cancellableContinuationImpl));
        // Gives the value if a callback already resumed synchronously. Otherwise it gives the
        // suspended marker, and the caller is resumed later.
        Object result = cancellableContinuationImpl.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    /**
     * The progress lambda ignores every value it receives.
     */
    public static Object uploadFileSuspendDefault(String path, String fileType, kotlin.coroutines.Continuation continuation) {
        // Same as uploadFileSuspend, with no progress callback.
        return uploadFileSuspend(path, fileType, (Function1) progress -> kotlin.Unit.INSTANCE, continuation);
    }

    /**
     * Profile form of uploadFileSuspend. It resumes with the CDN url string, or with null on an
     * upload or lookup failure, a missing id or an empty url.
     */
    public static Object uploadProfileSuspend(String path, Function1 onProgress, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellableContinuationImpl = new kotlinx.coroutines.CancellableContinuationImpl<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        // Failure goes to ProfileUploadCallback, and each per-file success goes to
        // ProfileBatchResultHandler. Both resume the same continuation.
        uploadFile(path, "profile", new ProfileUploadCallback(cancellableContinuationImpl), onProgress, new ProfileBatchResultHandler(cancellableContinuationImpl));
        Object result = cancellableContinuationImpl.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
