/*
 * Wraps a file path and an optional content uri string, and answers file queries such as exists,
 * length, stream and delete. These go through an ExternalFile that is chosen on first use: a
 * path-only one on older platforms, or one that also holds the content uri. Path and uri travel
 * alike through parcels, JSON and Gson names, and these two values alone define equality and
 * hashing. The resolved path and the chosen ExternalFile are cached per instance and marked
 * transient, so Gson leaves them out.
 */
package com.soltarex.album.api.data

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.log.AppLogger
import app.media.ExternalFile
import app.media.HighVersionExternalFile
import app.media.LowVersionExternalFile
import com.google.gson.annotations.SerializedName
import com.lorvodex.utils.XYUtilsCenter
import org.json.JSONException
import org.json.JSONObject
import uriutil.toUriOrNull
import java.io.File
import java.io.InputStream

@Keep
class FileCompat : Parcelable {

    companion object CREATOR : Parcelable.Creator<FileCompat> {
        /**
         * Reads the path, then the uri string. A null or unconvertible uri becomes Uri.EMPTY.
         */
        override fun createFromParcel(parcel: Parcel): FileCompat {
            return FileCompat(
                parcel.readString() ?: "",
                parcel.readString().takeIf { it != null }?.toUriOrNull() ?: Uri.EMPTY,
            )
        }

        override fun newArray(size: Int): Array<FileCompat?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("file_path")
    val path: String

    @SerializedName("file_uri")
    var contentUri: String

    /**
     * Caches the first non-null path that the ExternalFile reports.
     */
    @Transient
    @SerializedName("validPathOrUri")
    private var validPathOrUri: String? = null

    val contentUriAsUri: Uri
        get() = Uri.parse(contentUri)

    /**
     * 检查 path 是否位于应用目录下
     */
    private fun checkPathValid() {
        val safePaths = listOfNotNull(
            XYUtilsCenter.getApplication().filesDir.parent,
            XYUtilsCenter.getApplication().externalCacheDir?.parent,
        )
        val pathValid = safePaths.any { path.startsWith(it) }
        if (!pathValid && contentUriAsUri == Uri.EMPTY) {
            // path 不在应用目录下且没有 content uri
        }
    }

    @Transient
    @SerializedName("fileApi")
    private var fileApi: ExternalFile? = null

    /**
     * Built once and cached in fileApi. Devices below Q, except a Q preview running on a P build,
     * get only the path; all others also get contentUriAsUri.
     */
    private val impl: ExternalFile
        get() {
            if (fileApi == null) {
                checkPathValid()
                fileApi = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isPreviewQ()) {
                    LowVersionExternalFile(path)
                } else {
                    HighVersionExternalFile(
                        XYUtilsCenter.getApplication(),
                        LowVersionExternalFile(path),
                        contentUriAsUri
                    )
                }
                AppLogger.debug(
                    "FileCompat",
                    "impl = ${fileApi}"
                )
            }
            return fileApi!!
        }

    private fun isContentScheme(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_CONTENT
    }

    /**
     * True on a P build that reports a preview SDK, which this class handles like Q.
     */
    private fun isPreviewQ(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0
    }

    /**
     * The uri is kept as its string form. With the default Uri.EMPTY, toUri later falls back to
     * the file path.
     */
    constructor(path: String, uri: Uri = Uri.EMPTY) {
        this.path = path
        this.contentUri = uri.toString()
    }

    constructor() : this("")

    fun deleteIfIsFile() {
        impl.delete()
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FileCompat
        if (path != other.path) return false
        if (contentUri != other.contentUri) return false
        return true
    }

    fun exists(): Boolean = impl.exists()

    fun getPathOrUri(): String? {
        // The first non-null path from impl is stored, so later calls skip impl. A null result is
        // not stored and is asked for again next time.
        return validPathOrUri ?: impl.getPath()?.also { validPathOrUri = it }
    }

    fun getUsefulUri(): Uri? {
        val uriStr: String? = validPathOrUri ?: impl.getPath()?.also { validPathOrUri = it }
        val uri = uriStr?.toUriOrNull()
        // Only a content-scheme value is returned as is. Anything else, a plain path included,
        // becomes a file uri built from path, or null if building it throws.
        if (uri != null && isContentScheme(uri)) {
            return uri
        }
        return runCatching { Uri.fromFile(File(path)) }.getOrNull()
    }

    /**
     * Combines the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + contentUri.hashCode()
        return result
    }

    fun isFile(): Boolean = impl.isFile()

    fun isValidLength(): Boolean = impl.isValidLength()

    fun length(): Long = impl.length()

    fun openInputStream(): InputStream? = impl.openInputStream()

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        // These keys match the @SerializedName names, so this JSON and Gson output share one field
        // layout.
        json.put("file_path", path)
        json.put("file_uri", contentUri)
        return json
    }

    override fun toString(): String {
        return "FileCompat(path='$path', contentUri='$contentUri')"
    }

    fun toUri(): Uri {
        val uri = Uri.parse(contentUri)
        // A uri that parses to Uri.EMPTY means none was given, so a file uri is built from path
        // instead.
        if (uri != Uri.EMPTY) {
            return uri
        }
        return Uri.fromFile(File(path))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written in the order that createFromParcel reads.
        dest.writeString(path)
        dest.writeString(contentUri)
    }

}
