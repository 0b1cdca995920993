/*
 * Connects a React Native file upload to an upload client. When the request for upload ids
 * succeeds, onSuccess starts an asynchronous upload with retry and resolves the JS promise at
 * once. After that, progress, failure and completion reach JS only as device events sent by the
 * nested listener. Both classes use VideoBridge.uploadSessions under the key uploadKeys[0], and
 * they share the same uploadKeys list object, which the nested listener clears when the upload
 * fails or finishes. If the id request fails, the promise is still resolved, with result -1 inside
 * the value map.
 */
package app.bridge3

import app.log.AppLogger
import app.plugin.PluginResult
import app.zenvolio.ReactEventType
import app.track.ReactModuleTrack
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.lorvodex.uploader.api.CloudType
import com.lorvodex.uploader.api.RobusterClient
import com.lorvodex.uploader.api.UploadIdRequester
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import np.JsonConverter
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc 从服务器获取上传 id 回调
 */
class UploadRequestListener(
    private val appId: Int,
    private val token: String,
    private val filePath: String,
    private val resultMap: WritableNativeMap,
    private val uploadValue: String,
    private val promise: Promise,
    private val traceName: String,
    private val uploadKeys: ArrayList<String>,
    private val reactContext: ReactApplicationContext,
    private val extras: HashMap<String, Any?>?
) :
    UploadIdRequester.UploadIdRequestListener {
    @Override
    override fun onSuccess(result: List<String>) {
        // A new client is built for each upload from the app id and token. The ids returned by the
        // request are passed to it as a mutable copy of the list.
        val uploader = RobusterClient(appId, token)
        uploader.uploadFileAsyncWithRetry(
            filePath,
            result.toMutableList(),
            UploadEventListener(
                uploadKeys, uploadValue, reactContext
            )
        )
        // The caller supplies resultMap and this method fills it, so it ends up nested as the
        // value of the response map.
        resultMap.putInt("result", 0)
        resultMap.putString("value", uploadValue)
        resultMap.putString("message", "success")

        val map = WritableNativeMap()
        map.putInt("result", 0)
        map.putMap("value", resultMap)
        map.putString("message", "success")
        AppLogger.debug("VideoBridge", "trigger upload file success")
        // At this point JS learns only that the upload started. The final outcome arrives later as
        // an UPLOAD_COMPLETED or UPLOAD_ERROR event.
        promise.resolve(map)
        ReactModuleTrack.trackBridge(
            "upload", traceName, true
        )
    }

    @Override
    override fun onError(errorCode: String?, message: String?) {
        // Failure is marked by result -1 in the nested map. The promise is resolved rather than
        // rejected, so JS callers have to read value.result.
        resultMap.putInt("result", -1)
        resultMap.putString("value", uploadValue)
        // Calling toString on a null message gives the text "null".
        resultMap.putString("message", message.toString())

        val map = WritableNativeMap()
        map.putInt("result", 0)
        map.putString("message", message.toString())
        map.putMap("value", resultMap)

        promise.resolve(map)

        ReactModuleTrack.trackBridge(
            "upload",
            traceName,
            true,
            false,
            extras?.toString(), message, PluginResult.describeErrorCode(-1)
        )
    }

    /**
     * @desc 视频上传回调监听
     */
    class UploadEventListener(
        private val uploadKeys: MutableList<String>, private val uploadValue: String,
        private val reactContext: ReactContext?
    ) :
        UploaderResultListener {
        @Override
        override fun onFailed(errcode: String?, errmsg: String?) {
            val map = HashMap<String, String>()
            // Every callback reads the session stored under uploadKeys[0], so the list must still
            // hold that key when the callback runs. If no session is stored, uploadId falls back
            // to an empty string.
            val uploadRecord = VideoBridge.uploadSessions[uploadKeys[0]]
            AppLogger.debug("VideoBridge", "upload ${uploadRecord?.uploadId}")
            map["error"] = errcode.toString()
            map["uploadId"] = uploadRecord?.uploadId ?: ""
            var obj: JSONObject
            // If the map cannot be turned into JSON, the event carries an empty object
            // instead.
            try {
                obj = JSONObject(map)
            } catch (e: JSONException) {
                obj = JSONObject()
            }
            val eventName = ReactEventType.UPLOAD_ERROR.type
            // The event is dropped when there is no context or its catalyst instance is not
            // active. It is also dropped when conversion to a writable map throws, in which case
            // the stack trace is printed.
            reactContext?.let { reactContext ->
                if (!reactContext.hasActiveCatalystInstance()) {
                    return@let
                }
                val map = try {
                    JsonConverter.jsonToWritableMap(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@let
                }
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, map)
            }
            AppLogger.debug(
                "VideoBridge",
                "upload file failed, errcode: $errcode, errmsg: $errmsg"
            )
            // This removes the session entry and empties the key list, which ends tracking for
            // this upload. Because the list is the same object the caller passed in, the caller's
            // uploadKeys list is emptied too.
            VideoBridge.uploadSessions.remove(uploadKeys[0])
            uploadKeys.clear()
        }

        @Override
        override fun onProgress(progress: Double) {
            val map = HashMap<String, Any>()
            // Progress is multiplied by 100, so a reported 0.35 is sent to JS as 35.0.
            map["progress"] = progress * 100
            val uploadRecord = VideoBridge.uploadSessions[uploadKeys[0]]
            AppLogger.debug("VideoBridge", "upload ${uploadRecord?.uploadId}")
            map["uploadId"] = uploadRecord?.uploadId ?: ""
            var obj: JSONObject
            try {
                obj = JSONObject(map)
            } catch (e: JSONException) {
                obj = JSONObject()
            }
            val eventName = ReactEventType.UPLOAD_PROGRESS.type
            reactContext?.let { reactContext ->
                if (!reactContext.hasActiveCatalystInstance()) {
                    return@let
                }
                val map = try {
                    JsonConverter.jsonToWritableMap(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@let
                }
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, map)
            }
            AppLogger.debug("VideoBridge", "upload file onprogress: $progress")
        }

        @Override
        override fun onSuccess(result: UploaderResult?) {
            // A null result or a null file id adds no file entry, but the completion event is
            // still sent below.
            result?.let {
                val fileId = it.getFileId()
                if (fileId != null) {
                    val file = JSONObject()
                    // The cdnlink field is left out when cloudCode equals the ROS ordinal.
                    if (it.cloudCode != CloudType.ROS.ordinal) {
                        file.put(
                            "cdnlink",
                            fileId
                        )
                    }
                    file.put(
                        "cloudType",
                        it.cloudType ?: ""
                    )
                    // The file object is appended to fileIds only when a session exists for
                    // uploadKeys[0].
                    VideoBridge.uploadSessions[uploadKeys[0]]?.fileIds?.put(file)
                    file.put(
                        "bizCode",
                        it.bizCode
                    )
                    file.put(
                        "scene",
                        it.scene
                    )
                    file.put(
                        "fileId",
                        fileId
                    )
                    file.put(
                        "cloudCode",
                        it.cloudCode
                    )
                    file.put("previewUrl", it.previewUrl)
                    file.put(
                        "staticUrl",
                        it.staticUrl
                    )
                    AppLogger.debug("VideoBridge", "upload $fileId")
                }
            }
            val uploadRecord = VideoBridge.uploadSessions[uploadKeys[0]]
            AppLogger.debug("VideoBridge", "upload $uploadValue")
            val map = HashMap<String, Any>()
            map["fileIds"] = uploadRecord?.fileIds ?: ArrayList<Any>()
            map["uploadId"] = uploadRecord?.uploadId ?: ""
            val obj = JSONObject()
            // The event payload carries all files gathered for this session so far, or an empty
            // list when no session exists.
            obj.put("fileIds", uploadRecord?.fileIds ?: ArrayList<Any>())
            obj.put("uploadId", uploadRecord?.uploadId ?: "")
            val eventName = ReactEventType.UPLOAD_COMPLETED.type
            reactContext?.let { reactContext ->
                if (!reactContext.hasActiveCatalystInstance()) {
                    return@let
                }
                val map = try {
                    JsonConverter.jsonToWritableMap(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@let
                }
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, map)
            }
            AppLogger.debug("VideoBridge", "upload file success, fileId: ${uploadRecord?.uploadId}")
            // The session is removed only after the completion event is built, because the payload
            // is read from the session.
            VideoBridge.uploadSessions.remove(uploadKeys[0])
            uploadKeys.clear()
            AppLogger.debug(
                "VideoBridge",
                "remove $uploadRecord, uploadMap is: ${VideoBridge.uploadSessions}"
            )
        }

    }
}
