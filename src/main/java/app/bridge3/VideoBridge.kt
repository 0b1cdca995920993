/*
 * Serves two React Native bridge calls on local media and reports each outcome through a promise
 * plus a ReactModuleTrack event. getCoverFromLocalVideo takes the frame at time zero from a video
 * and saves it as a JPEG under coverDir. It returns the frame's size and file URI nested inside
 * result/value/message maps. uploadFiles flattens the requested paths, hashes the first one as the
 * file id and records a session in uploadSessions. It then either asks UploadIdRequester for an id
 * (scene "club_video") or starts a FileBatchUploader batch. Failures come back as resolved maps
 * with result -1, not as rejections.
 */
package app.bridge3

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import bridgeresult.toWritableMap
import com.facebook.imagepipeline.cache.s
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.google.gson.Gson
import com.lorvodex.rn.bridge.react.ImageCover
import com.lorvodex.uploader.api.BatchParams
import com.lorvodex.uploader.api.FileBatchUploader
import com.lorvodex.uploader.api.RobusterClient
import com.lorvodex.uploader.api.UploadIdRequester
import com.lorvodex.utils.core.FileCopier
import com.lorvodex.utils.core.FileMd5Util
import converter.JsonConverter
import app.device.StoragePaths
import app.log.AppLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.plugin.PluginResult
import app.track.ReactModuleTrack
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object VideoBridge {

  /**
   * Keyed by the first path of each uploadFiles call. A later call with the same first path
   * replaces the earlier record, and the batch branch removes the entry when starting the upload
   * throws.
   */
  val uploadSessions = ConcurrentHashMap<String, UploadRecord>()


  fun getCoverFromLocalVideo(
    context: ReactApplicationContext,
    data: HashMap<String, Any?>,
    promise: Promise,
    source: String
  ) {
    // A missing or non-string "path" throws here, before any promise is resolved.
    val path: String = data["path"] as String
    val uri: Uri = Uri.parse(path)
    var cover: ImageCover? = null
    var bitmap: Bitmap? = null
    val mediaMetadataRetriever = MediaMetadataRetriever()
    // Any failure while opening or reading the video is only logged. bitmap then stays null, and
    // the "get bitmap failed" branch answers the promise.
    try {
      mediaMetadataRetriever.setDataSource(context, uri)
      // Time zero in microseconds, so the frame comes from the start of the video.
      var position = 0 * 1000L
      bitmap = mediaMetadataRetriever.getFrameAtTime(position, 2)
      // When the first retrieval option finds no frame, a second option is tried at the same
      // position before giving up.
      if (bitmap == null) {
        bitmap = mediaMetadataRetriever.getFrameAtTime(position, 3)
      }
    } catch (e: Throwable) {
      AppLogger.error("VideoBridge", e)
    } finally {
      // Runs on every path, including after an exception, so the retriever is always released.
      mediaMetadataRetriever.release()
    }
    val results = WritableNativeMap()
    val bridge = WritableNativeMap()
    if (bitmap != null) {
      // The millisecond timestamp gives each call its own name, e.g. video_cover_<millis>.jpg.
      // Reading coverDir.value here makes the lazy directory choice on first use.
      val filePath = "${coverDir.value}${File.separator}video_cover_${System.currentTimeMillis()}.jpg"
      val file = File(filePath)
      if (file.exists()) {
        file.delete()
      }

      Uri.parse(filePath)?.let {
        var outputStream: FileOutputStream? = null
        val startTime = System.currentTimeMillis()
        try {
          outputStream = FileOutputStream(filePath)
          // Quality 92 of 100. If compress or syncFile throws an IOException, cover stays null and
          // the failure branch below runs.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 92, outputStream)
          FileCopier.syncFile(filePath)
          cover =
            ImageCover(
              bitmap.height,
              bitmap.width,
              "file://" + filePath,
              "image/jpg"
            )
          AppLogger.debug("VideoBridge", "cover path=$filePath")
        } catch (e: IOException) {
          AppLogger.error("VideoBridge", e)
        } finally {
          s.t(outputStream)
          AppLogger.debug(
            "VideoBridge",
            "save image use:" + (System.currentTimeMillis() - startTime) + "ms"
          )
        }
      }

      if (cover != null) {
        // Gson writes the cover to a string, which is re-parsed as a JSONObject for JsonConverter.
        // A parse error yields an empty value map instead of failing the call.
        val imageJsonObject = try {
          JSONObject(Gson().toJson(cover, ImageCover::class.java))
        } catch (e: JSONException) {
          JSONObject()
        }
        // The inner map carries the same result and message as the outer bridge map and is nested
        // in it as "value".
        results.putMap("value", JsonConverter.convertJsonToMap(imageJsonObject))
        results.putInt("result", 0)
        results.putString("message", "success")
        bridge.putInt("result", 0)
        bridge.putMap("value", results)
        bridge.putString("message", "success")
        AppLogger.debug("VideoBridge", "get cover: $cover")
        ReactModuleTrack.trackBridge("getCoverFromLocalVideo", source, ttLog = true)
      } else {
        results.putInt("result", -1)
        results.putString("value", "failed")
        results.putString("message", "get bitmap failed")
        bridge.putInt("result", -1)
        bridge.putMap("value", results)
        bridge.putString("message", "get bitmap failed")
        AppLogger.debug("VideoBridge", "get cover failed")
        ReactModuleTrack.trackBridge(
          "getCoverFromLocalVideo", source, ttLog = true, false,
          inputParams = data.toString(), err = "get cover failed",
          errorReason = PluginResult.describeErrorCode(-1)
        )
      }
    } else {
      results.putInt("result", -1)
      results.putString("value", "failed")
      results.putString("message", "get bitmap failed")
      bridge.putInt("result", -1)
      bridge.putMap("value", results)
      bridge.putString("message", "get bitmap failed")
      AppLogger.debug("VideoBridge", "get bitmap failed")
      ReactModuleTrack.trackBridge(
        "getCoverFromLocalVideo", source, ttLog = true, false,
        inputParams = data.toString(), err = "get bitmap failed",
        errorReason = PluginResult.describeErrorCode(-1)
      )
    }
    // Reached on every path past the cast above, so this method resolves and never rejects.
    promise.resolve(bridge)
  }


  @SuppressLint("NewApi", "MethodTooLong")
  fun uploadFiles(
    context: ReactApplicationContext,
    data: HashMap<String, Any?>,
    promise: Promise,
    source: String
  ) {
    // Every value of every map in "files" becomes a path via toString. For example, {"a":
    // "/x.mp4", "b": "/y.jpg"} adds two paths, and a null value adds "null".
    val params: ArrayList<HashMap<String, Any?>> = data["files"] as ArrayList<HashMap<String, Any?>>
    val fileList = arrayListOf<String>()
    val imageInfoList = JSONArray()
    for (map in params) {
      map.forEach { k, v ->
        fileList.add(v.toString())
      }
    }
    // Numbers from the JS bridge arrive as Double and are truncated here, e.g. 2.0 becomes 2. A
    // missing "business" or "fileType" throws before the promise is resolved.
    val modulePriority: Int = (data["business"] as Double).toInt()
    val scene = data["fileType"] as String
    val contentType: String = data["contentType"] as? String ?: ""
    val results = WritableNativeMap()
    val result = WritableNativeMap()
    AppLogger.debug("VideoBridge", "begin upload file: $fileList")
    // With no paths, a failure map is resolved at once and no session is recorded.
    if (fileList.size <= 0) {
      PluginResult.FACTORY.apply {
        promise.resolve(
          failure(-1, "fileList size is: ${fileList.size}").toWritableMap()
        )
      }
      return
    }

    // The first path's MD5 is the file id that is returned to JS and stored with the session.
    val fileId = FileMd5Util.getFileMd5(fileList[0])
    uploadSessions[fileList[0]] = UploadRecord(fileId, imageInfoList)
    AppLogger.debug("VideoBridge", "add file: ${fileList[0]}")
    when (scene) {
      "club_video" -> {
        // fileList is known to be non-empty here, so this elvis return is not taken.
        val filePath = fileList.getOrNull(0) ?: return
        try {
          // In this branch the promise, fileId and result map are handed to UploadRequestListener.
          // This method resolves the promise itself only when requestFileId throws.
          UploadIdRequester.requestFileId(
            UploadRequestListener(
              modulePriority,
              scene,
              filePath,
              results!!,
              fileId,
              promise,
              source,
              fileList,
              context,
              data
            )
          )
        } catch (e: Exception) {
          // The inner map carries -1 and the exception text, while the outer map keeps result 0.
          results?.apply {
            putInt("result", -1)
            putString("value", fileId)
            putString("message", e.toString())
          }
          result?.apply {
            putInt("result", 0)
            putString("message", e.toString())
            putMap("value", results)
          }
          promise.resolve(result)
          ReactModuleTrack.trackBridge(
            "upload", source, ttLog = true, false,
            inputParams = data.toString(), err = Log.getStackTraceString(e),
            errorReason = PluginResult.describeErrorCode(-1)
          )
        }
      }
      else -> {
        try {
          val robusterClient = RobusterClient(modulePriority, scene)
          val uploader = FileBatchUploader(robusterClient)
          val videoUploadListener = VideoUploadListener(fileList, fileId, context)
          val filePathList: MutableList<String> = ArrayList()
          val customFilePathList: MutableList<String> = ArrayList()
          val contentTypeList: MutableList<String> = mutableListOf<String>()
          if (contentType.isNotEmpty()) contentTypeList.addAll(listOf(contentType))
          // filePathList and customFilePathList go in empty, and contentTypeList holds at most the
          // one contentType.
          uploader.batchUploadFile(
            BatchParams(fileList, filePathList, customFilePathList, contentTypeList),
            videoUploadListener
          )
          // Written as soon as batchUploadFile returns, so "success" means the batch was started.
          results?.apply {
            putInt("result", 0)
            putString("value", fileId)
            putString("message", "success")
          }
          result?.apply {
            putInt("result", 0)
            putString("message", "success")
            putMap("value", results)
          }
          AppLogger.debug("VideoBridge", "trigger upload file success")
          ReactModuleTrack.trackBridge("upload", source, ttLog = true)
        } catch (e: Exception) {
          results?.apply {
            putInt("result", -1)
            putString("value", fileId)
            putString("message", e.toString())
          }
          result?.apply {
            putInt("result", 0)
            putString("message", e.toString())
            putMap("value", results)
          }
          // Drops the session record and clears the path list when starting the upload throws.
          uploadSessions.remove(fileList[0])
          fileList.clear()
          ReactModuleTrack.trackBridge(
            "upload", source, ttLog = true, false,
            inputParams = data.toString(), err = Log.getStackTraceString(e),
            errorReason = PluginResult.describeErrorCode(-1),
          )
        } finally {
          // Resolves in both outcomes with whatever the try or catch wrote.
          promise.resolve(result)
        }
      }
    }
  }

  /**
   * Directory for saved video covers: the cache directory if available,
   * otherwise a directory under the files directory, created on demand.
   */
  private val coverDir: Lazy<String> = lazy {
    // return@lazy leaves the initializer with the cache path. The files-directory fallback, and
    // the directory creation it does, run only when no cache file is available.
    StoragePaths.getCacheFile("react_video_cover")?.absolutePath?.let {
      return@lazy it
    }
    File(StoragePaths.filesDirPath, "react_video_cover").apply { FileCopier.ensureDir(this) }.absolutePath
  }

}
