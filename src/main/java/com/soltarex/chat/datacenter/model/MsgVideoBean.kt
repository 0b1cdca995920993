/*
 * Gson-serialized model for a chat video message, holding remote links, local file paths and
 * upload identifiers. Its helpers read these fields to choose a cover URL and to derive upload
 * state from which links are set. They also describe which local files are missing.
 */
package com.soltarex.chat.datacenter.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

data class MsgVideoBean(
    var duration: Long = 0L,
    var size: MsgVideoSizeBean = MsgVideoSizeBean(),
    var videoLink: String = "",
    var videoSize: Long = 0L,
    var link: String = "",
    var localCoverPath: String = "",
    var localVideoPath: String = "",
    var localCompressVideoPath: String = "",
    var localContentUri: String = "",
    var localVideoCopyPath: String = "",
    @SerializedName("upload_id") var uploadId: String = "",
    var imageFileId: String = "",
    @SerializedName("isSendOriginal") var isSendOriginal: Boolean = false,

    //原始视频大小
    @SerializedName("originSize")
    var originSize: Long = -1,
    //原始视频link
    @SerializedName("originalVideoLink")
    var originalVideoLink: String = ""
) {
    enum class UploadStatus(val status: Int) {
        UPLOADING(-1), SUCCESS(0), FAILED(-2)
    }

    enum class UploadFileState(val stateCode: Int) {
        BOTH_UPLOAD(0), COVER_UPLOAD(1), VIDEO_UPLOAD(2), NONE_UPLOAD(3)
    }

    /**
     * 获取封面文件url
     * @param type：根据url类型区分获取本地路径或者网络路径
     */
    fun getCoverUrl(type: MsgImageUrlType, width: Int = 0): String {
        // The local type returns the cover path unchanged. Every other type starts from the remote
        // cover link.
        return when (type) {
            MsgImageUrlType.IM_LOCAL -> localCoverPath
            else -> {
                var url = link
                // A width suffix is appended only when width is positive, the link has no "/w/"
                // yet, and the parsed link has a non-blank query. Otherwise the link is returned
                // as is.
                if (width > 0 && !url.contains("/w/")) {
                    val query = Uri.parse(url).query
                    if (!query.isNullOrBlank()) {
                        url += if (url.contains('/')) "w/$width" else "/w/$width"
                    }
                }
                url
            }
        }
    }

    /**
     * 检查视频封面/视频文件上传状态
     */
    fun checkUploadFileState(): UploadFileState {
        // Branch order matters: both-empty is tested first, so the last two branches see exactly
        // one non-empty link. For example, videoLink "v" with link "" gives VIDEO_UPLOAD, and the
        // reverse gives COVER_UPLOAD.
        return when {
            videoLink.isEmpty() && link.isEmpty() -> UploadFileState.NONE_UPLOAD
            link.isNotEmpty() && videoLink.isNotEmpty() -> UploadFileState.BOTH_UPLOAD
            videoLink.isNotEmpty() -> UploadFileState.VIDEO_UPLOAD
            else -> UploadFileState.COVER_UPLOAD
        }
    }

    data class MsgVideoSizeBean(val width: Int = 0, val height: Int = 0) {
        /**
         * Returns -1 instead of dividing when height is 0. For example, 1920x1080 gives about
         * 1.78.
         */
        fun getWhRatio(): Float = if (height != 0) width * 1.0f / height else -1f
    }

    enum class LocalFileState(val stateCode: Long, val stateMsg: String) {
        EXIST(0, ""), VIDEO_NOT_EXIST(80000, "video_not_exist"), COVER_NOT_EXIST(
            80001,
            "cover_not_exist"
        ),
        BOTH_NOT_EXIST(80002, "both_not_exist");
    }

    /*** 无效文件路径 */
    fun invalidFilePath(state: LocalFileState): String {
        // EXIST falls to the else branch and yields an empty string. The video part lists both the
        // original and the compressed path.
        return when (state) {
            LocalFileState.BOTH_NOT_EXIST -> "cover:$localCoverPath video:$localVideoPath - $localCompressVideoPath"
            LocalFileState.COVER_NOT_EXIST -> "cover:$localCoverPath"
            LocalFileState.VIDEO_NOT_EXIST -> "video:$localVideoPath - $localCompressVideoPath"
            else -> ""
        }
    }
}
