/*
 * Prepares a per-post edit folder and then downloads the post's images into it on the IO
 * dispatcher.
 */
package app.campus.post

import app.album.ui.UiActionHandler
import app.image4.DownloadImagesAction
import app.preview.PreviewErrorHandler
import com.soltarex.entitys.ImageModel
import com.soltarex.post.activity.CampusEditPostActivity
import com.lorvodex.utils.XYUtilsCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.HashStringHelpers
import java.io.File

class EditPostDataLoader(
    private val activity: CampusEditPostActivity,
    private val images: List<ImageModel>
) {

    suspend fun load() {
        val postId = activity.editRequest.postId
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        val rootDir = XYUtilsCenter.getApplication().getExternalFilesDir(null)
            ?: XYUtilsCenter.getApplication().filesDir
        val editDir = File(rootDir, HashStringHelpers.concatStrings("post/edit/", postId))
        if (!editDir.exists()) {
            editDir.mkdirs()
        }

        // The path is stored on the activity before the download starts, so later steps can read
        // the files from it.
        activity.downloadPath = editDir.getAbsolutePath()
        val downloadPath = editDir.getAbsolutePath()

        val currentEditRequest = activity.requestCache.value
        val postId2 = activity.editRequest.postId
        val baseTask = BaseTask()
        val errorHandler = PreviewErrorHandler(activity, 17)
        val progressHandler = UiActionHandler(activity, 3)

        // The download action runs as the IO block, with error and progress handlers bound to the
        // activity and the cached edit request.
        withContext(
            Dispatchers.IO,
            DownloadImagesAction(images, errorHandler, progressHandler, postId2, currentEditRequest, downloadPath, baseTask)
        )
    }
}
