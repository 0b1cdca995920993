/*
 * Relays one batch upload's callbacks from the uploader to JavaScript as device events. onSuccess
 * builds a result object per file and appends it to the session's shared fileIds array without
 * emitting anything. onProgress and onFailed emit progress and error events, and onComplete emits
 * the gathered fileIds with the session's upload id. The id sent to JavaScript always comes from
 * the UploadRecord, or is "" when none is found; the uploadId field is only written to logs.
 * Events go out only while the React context has an active Catalyst instance and are otherwise
 * dropped.
 */
package app.bridge3;

import app.json.JsonConverter;

import app.log.AppLogger;

import app.zenvolio.ReactEventType;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorvodex.uploader.api.BatchResult;
import com.lorvodex.uploader.api.BatchUploadListener;
import com.lorvodex.uploader.api.CloudType;
import com.lorvodex.uploader.api.MixedToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards batch upload callbacks to JS events. The session is found in VideoBridge.uploadSessions
 * by the first file key; once onComplete or onFailed clears fileKeys, later callbacks find none.
 */
public final class VideoUploadListener implements BatchUploadListener {
    /**
     * Held as passed in, so clearing it here also empties the caller's list.
     */
    public final List<String> fileKeys;
    public final String uploadId;
    public final ReactContext reactContext;

    /**
     * reactContext may be null, in which case no event is ever emitted.
     */
    public VideoUploadListener(ArrayList fileKey, String uploadId, ReactApplicationContext reactContext) {
        this.fileKeys = fileKey;
        this.uploadId = uploadId;
        this.reactContext = reactContext;
    }

    @Override
    public final void onStart() {
        // Delegates to the interface's Kotlin default implementation.
        BatchUploadListener.DefaultImpls.onStart(this);
    }

    @Override
    public final void onStart(BatchResult result) {
    }

    @Override
    public final void onSuccess(BatchResult result) {
        try {
            String fileId = result.getFileId();
            // A result without a file id is skipped entirely: nothing is recorded or logged.
            if (fileId != null) {
                JSONObject resultJson = new JSONObject();
                // The cloud code is compared with the enum's ordinal, so CloudType's declaration
                // order must match the codes the uploader reports; ROS results carry no "cdnlink".
                boolean isRos = result.getCloudCode() == CloudType.ROS.ordinal();
                if (!isRos) {
                    resultJson.put("cdnlink", fileId);
                }
                String uploadSource = result.getUploadSource();
                if (uploadSource == null) {
                    uploadSource = "";
                }
                // A null upload source is sent as "" under the key "cloudType".
                resultJson.put("cloudType", uploadSource);
                resultJson.put("bizCode", result.getBizCode());
                resultJson.put("cloudCode", result.getCloudCode());
                resultJson.put("scene", result.getScene());
                resultJson.put("fileId", fileId);
                resultJson.put("previewUrl", result.getPreviewUrl());
                resultJson.put("staticUrl", result.getStaticUrl());

                UploadRecord record = this.fileKeys.isEmpty() ? null : VideoBridge.uploadSessions.get(this.fileKeys.get(0));
                if (record != null && record.fileIds != null) {
                    // JSONArray.put mutates the array held by the shared record, which onComplete
                    // later reads; if no record is found, the object is built but discarded.
                    record.fileIds.put(resultJson);
                }

                AppLogger.debug("VideoBridge", "upload " + fileId);
            }
        } catch (JSONException e) {
            // JSONException is checked but onSuccess cannot declare it, so sneakyThrow rethrows it
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onProgress(double progress) {
        Map progressData = new HashMap();
        progressData.put("progress", progress);

        UploadRecord record = this.fileKeys.isEmpty() ? null : VideoBridge.uploadSessions.get(this.fileKeys.get(0));
        AppLogger.debug("VideoBridge", "upload " + (record != null ? record.uploadId : null));
        // Example: progress 0.42 for a session whose record id is "u7" yields
        // {"progress":0.42,"uploadId":"u7"}; with no session the id is "".
        progressData.put("uploadId", record != null && record.uploadId != null ? record.uploadId : "");
        JSONObject progressJson;
        try {
            // Builds the object from the map's values. If a value cannot be stored, an empty
            // object is emitted instead.
            progressJson = new JSONObject().put("progress", progress).put("uploadId", progressData.get("uploadId"));
        } catch (JSONException exception) {
            progressJson = new JSONObject();
        }

        String eventName = ReactEventType.UPLOAD_PROGRESS.getType();
        // Without an active Catalyst instance there is no running JavaScript side to receive the
        // event.
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            // The labeled block lets a failed conversion skip only the emit while still reaching
            // the log line after it.
            emit:
            {
                WritableNativeMap params;
                try {
                    params = JsonConverter.toWritableMap(progressJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    break emit;
                }
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, params);
            }
        }
        AppLogger.debug("VideoBridge", "upload file onprogress: " + progress);
    }

    @Override
    public final void onFailed(String errCode, String errMessage, BatchResult result) {
        Map errorData = new HashMap();

        // The record is read before the session is removed below, so the error event still carries
        // its upload id.
        UploadRecord record = this.fileKeys.isEmpty() ? null : VideoBridge.uploadSessions.get(this.fileKeys.get(0));
        AppLogger.debug("VideoBridge", "upload " + (record != null ? record.uploadId : null));

        errorData.put("error", errCode);
        errorData.put("uploadId", record != null && record.uploadId != null ? record.uploadId : "");

        JSONObject errorJson;
        try {
            errorJson = new JSONObject().put("error", errCode).put("uploadId", errorData.get("uploadId"));
        } catch (JSONException e) {
            errorJson = new JSONObject();
        }
        String eventName = ReactEventType.UPLOAD_ERROR.getType();
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            emit:
            {
                WritableNativeMap params;
                try {
                    params = JsonConverter.toWritableMap(errorJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    break emit;
                }
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, params);
            }
        }
        AppLogger.debug("VideoBridge", "upload file failed, errcode: " + errCode + ", errmsg: " + errMessage);
        // Done only after the emit, which needs the record's id; a later onComplete then finds no
        // keys.
        if (!this.fileKeys.isEmpty()) {
            VideoBridge.uploadSessions.remove(this.fileKeys.get(0));
        }
        this.fileKeys.clear();
    }

    @Override
    public final void onTokenAccessed(MixedToken mixedToken) {
        BatchUploadListener.DefaultImpls.onTokenAccessed(this, mixedToken);
    }

    @Override
    public final void onComplete(List<BatchResult> success, List<BatchResult> failed) {
        JSONObject completeJson;
        try {
            // Empty keys, whether never given or already cleared by onFailed or an earlier
            // onComplete, mean no completed event is sent.
            if (this.fileKeys.size() <= 0) {
                return;
            } else {
                UploadRecord record = VideoBridge.uploadSessions.get(this.fileKeys.get(0));
                AppLogger.debug("VideoBridge", "upload " + this.uploadId);

                Map resultMap = new HashMap();
                JSONArray fileIds = (record == null || record.fileIds == null) ? new JSONArray() : record.fileIds;
                resultMap.put("fileIds", fileIds);
                resultMap.put("uploadId", (record == null || record.uploadId == null) ? "" : record.uploadId);

                completeJson = new JSONObject();
                // This is the same array onSuccess appended to, so it holds one object per file
                // that returned a file id; a missing record sends an empty list.
                Object fileIdList = (record == null || record.fileIds == null) ? new ArrayList<>() : record.fileIds;
                completeJson.put("fileIds", fileIdList);
                completeJson.put("uploadId", (record == null || record.uploadId == null) ? "" : record.uploadId);

                String eventName = ReactEventType.UPLOAD_COMPLETED.getType();
                if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                    emit:
                    {
                        WritableNativeMap params;
                        try {
                            params = JsonConverter.toWritableMap(completeJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break emit;
                        }
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(eventName, params);
                    }
                }
                AppLogger.debug("VideoBridge", "upload file success, fileId: " + (record != null ? record.uploadId : null));

                // The session is dropped only after the event is built and emitted, since both
                // read the record.
                VideoBridge.uploadSessions.remove(this.fileKeys.get(0));
                this.fileKeys.clear();
                AppLogger.debug("VideoBridge", "remove " + record + ", uploadMap is: " + VideoBridge.uploadSessions);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler treats the throw as unchecked while the
        // original exception object propagates. The RuntimeException return type only lets callers
        // write throw sneakyThrow(e); the method never returns.
        throw (T) thrown;
    }
}
