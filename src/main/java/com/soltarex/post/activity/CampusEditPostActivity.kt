/*
 * Turns the post editor into an editor for an existing post. It reads the post as JSON from the
 * intent into editRequest, restores its place and text, and downloads its pictures into a per-post
 * folder so they can be shown. editRequest stays as the untouched original: back-press checks and
 * request building both compare the live editor state against it. Publishing runs the upload in a
 * coroutine flow and ends in onPublishSuccess or onPublishFailed, which show a toast, send a
 * tracking event and then close the screen or offer to exit. downloadPath is set by the download
 * step and read by clearDownloadCache, which runs on a clean exit or after a successful edit.
 */
package com.soltarex.post.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Location
import com.soltarex.entitys.Poi
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.PostModel
import com.soltarex.entitys.post.EditPostRequest
import com.soltarex.post.R
import com.soltarex.post.widget.CustomPostToastView
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileCopier
import app.campus.CampusConfigUtils
import app.campus.picker.CampusPostExitEditDialog
import eventbus.RxBus
import app.gson2.JsonUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import storage.KvStore
import app.log.AppLogger
import deeplink.router.DeepLinkNavigator
import event.CampusPostEditedEvent
import campus.upload.CampusPostSessionUploader
import campus.upload.PostUploadResult
import app.album.ui.UiActionHandler
import app.campus.post.DownloadProgressLogger
import app.campus.post.ShowDownloadedImagesContinuation
import app.image4.DownloadImagesAction
import app.image4.DownloadModels
import com.soltarex.album.api.data.Item
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.ServiceLoader
import java.util.UUID

class CampusEditPostActivity : CampusPostActivity() {
    companion object {
        /**
         * Two lists count as the same only when their sizes match, every selected id is non-empty,
         * and each selected id finds an original with equal type, width and height; order is
         * ignored. Example: originals [A 100x200, B 50x50] and selected [B 50x50, A 100x200] give
         * true, while selected A at 100x201 gives false.
         */
        private fun isSameImages(
            images: List<ImageModel>,
            selectedMedias: ArrayList<ImageModel>,
        ): Boolean {
            if (images.size != selectedMedias.size) {
                return false
            }
            // Any selected picture with an empty fileId counts as a change, even if the rest of
            // the fields match.
            if (selectedMedias.any { it.fileId.isEmpty() }) {
                return false
            }

            // If an id appears twice, associateBy keeps the last image with that id, so each
            // lookup sees only one original per id.
            val imageMap = images.associateBy { it.fileId }

            return selectedMedias.all { model ->
                val image = imageMap[model.fileId]
                image != null &&
                        image.type == model.type &&
                        image.width == model.width &&
                        image.height == model.height
            }
        }
    }

    /**
     * Null until downloadAndShowImages runs; while it stays null, clearDownloadCache does nothing.
     */
    var downloadPath: String? = null
    val requestCache by lazy {
        HashMap<String, EditPostRequest>()
    }
    /**
     * Original post snapshot. It starts as an empty request and is replaced in
     * initFromIntentOrDraft, and every change check and the final request compare against it.
     */
    var editRequest: EditPostRequest = EditPostRequest()

    /**
     * Always reports the draft as not empty.
     */
    override fun isDraftEmpty(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initFromIntentOrDraft() {
        super.initFromIntentOrDraft()

        // 初始化 EditPostRequest
        val json = intent.getStringExtra("feed_detail_post") ?: ""
        // A missing or blank extra, invalid JSON or any other exception all fall back to an empty
        // EditPostRequest. runCatching also covers failures that happen outside the inner try.
        editRequest = runCatching {
            val parsed: EditPostRequest? = if (!json.isBlank()) {
                try {
                    val type = object : TypeToken<EditPostRequest>() {}.type
                    JsonUtils.gsonLazy.value.fromJson<EditPostRequest>(json, type)
                } catch (e: JsonSyntaxException) {
                    AppLogger.error("JsonExt", "fromJson failed - Invalid JSON syntax: $json", e)
                    null
                } catch (e: Exception) {
                    AppLogger.error("JsonExt", "fromJson failed - " + e.message + ": " + json, e)
                    null
                }
            } else {
                null
            }
            // Gson can return null, for example for the JSON text null; this also becomes an empty
            // request.
            parsed ?: EditPostRequest()
        }.getOrElse { EditPostRequest() }

        setPoi(editRequest.poi)
        // The download only starts when the original has a non-null, non-empty image list.
        editRequest.images?.takeIf { it.isNotEmpty() }?.let { downloadAndShowImages(it) }

        // The text is written 100 ms after init on the root view's queue. A null original content
        // becomes an empty field.
        binding.root.postDelayed(
            {
                // 处理内容文本
                binding.contentEt.setText(editRequest.content.orEmpty())
            },
            100
        )
    }

    /**
     * The post's pictures are downloaded to post/edit/<postId> (cleared by clearDownloadCache) and
     * shown as the editor's pictures; each keeps its file id as its title, so it is not uploaded again.
     */
    private fun downloadAndShowImages(images: List<ImageModel>) {
        // Falls back to internal filesDir when external storage is unavailable, because
        // getExternalFilesDir then returns null. Each postId gets its own subfolder.
        val editDir = File(getExternalFilesDir(null) ?: filesDir, "post/edit/" + editRequest.postId)
        // The result of mkdirs is ignored; a folder that already exists is fine.
        editDir.mkdirs()
        // Stored so clearDownloadCache can later delete the whole folder in one step.
        downloadPath = editDir.absolutePath
        lifecycleScope.launch {
            // Each downloaded file becomes an editor Item with its local path and size, and its
            // title set to the original fileId.
            DownloadImagesAction(images, { downloaded ->
                val items = downloaded.map { Item().apply { path = it.localPath; width = it.width; height = it.height; title = it.imageModel.fileId } }
                lifecycleScope.launch(block = ShowDownloadedImagesContinuation(this@CampusEditPostActivity, items, null) as suspend CoroutineScope.() -> Unit)
            }, UiActionHandler(this@CampusEditPostActivity, 3) as (String, Exception) -> Unit, editRequest.postId, DownloadModels(),
                editDir.absolutePath, DownloadProgressLogger() as (Int, Int, String) -> Unit).download()
        }
    }

    override fun showExitDialog() {
        // The lambda passed to the dialog finishes the activity. The four strings set the title,
        // the message and the two button labels.
        CampusPostExitEditDialog(
            this,
            null,
            { finish() }
        ).apply {
            updateContent(
                getString(R.string.sure_quit_or_not),
                getString(R.string.exit_content_not_retained),
                getString(com.lorvodex.widgets.R.string.widgets_alert_base_dialog_cancel),
                getString(com.lorvodex.widgets.R.string.widgets_dialog_btn_exit)
            )
            show()
        }
    }


    override fun onBackPressed() {
        // 检查是否编辑了帖子
        val currentContent = binding.contentEt.text.toString().trim()
        val originalContent = editRequest.content.orEmpty()

        // 检查内容是否有变化
        val contentChanged = currentContent != originalContent

        // 检查分类是否有变化
        val currentCategory = categoryId
        // A null original category is read as 0, so a current categoryId of 0 counts as unchanged.
        val originalCategory = editRequest.category ?: 0
        val categoryChanged = currentCategory != originalCategory

        // 检查附加信息是否有变化
        val currentComponents = viewModel.infoLiveData.value?.toComponentMap() ?: hashMapOf()
        // A null original map is read as empty, so no components on either side counts as
        // unchanged. The maps are compared by content.
        val originalComponents = editRequest.components ?: hashMapOf()
        val componentsChanged = currentComponents != originalComponents

        // 检查位置是否有变化
        val currentPoi = viewModel.poi
        val originalPoi = editRequest.poi
        // The poi check uses equals on the current poi and the original poi.
        val locationChanged = currentPoi != originalPoi

        // 检查图片列表是否有变化
        // 获取原始图片列表
        val originalImages = editRequest.images ?: emptyList()

        // 获取当前图片列表
        val currentImages = collectImageModels()

        // Pictures are compared with the same rule createEditPostRequest uses to decide whether to
        // send images.
        val imagesChanged = !isSameImages(originalImages, currentImages)

        // 检查是否有任何变化
        val hasChanged = contentChanged || categoryChanged || componentsChanged || locationChanged || imagesChanged

        // Any single change sends the user to the confirm dialog and keeps the downloaded files.
        // Only a fully unchanged editor deletes them and leaves at once.
        if (hasChanged) {
            // 有变化，显示退出对话框
            showExitDialog()
        } else {
            // 没有变化，清理缓存并直接退出
            clearDownloadCache()
            super.onBackPressed()
        }
    }

    /**
     * 清理本地多媒体下载缓存
     */
    fun clearDownloadCache() {
        // Errors are only logged, so a failed delete never blocks leaving the screen.
        try {
            downloadPath?.let { path ->
                val downloadDir = FileCopier.getFileByPath(path)
                // delete returns a boolean; success and failure are logged at different levels.
                val success = FileCopier.delete(downloadDir)
                if (success) AppLogger.debug("CampusEditPostActivity", "清理下载目录成功: $path")
                else AppLogger.warn("CampusEditPostActivity", "清理下载目录失败: $path")
            }
        } catch (e: Exception) {
            AppLogger.warn("CampusEditPostActivity", "清理下载目录异常: " + e.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun startPublishing() {
        // publishStartTime is what onPublishSuccess and onPublishFailed subtract to report the
        // duration.
        isPublishing = true
        publishStartTime = System.currentTimeMillis() // 记录发布开始时间
        // 显示发布中的toast，同时记录图片数
        val imageCount = imageAdapter.images.size
        showPublishingToast(imageCount)
        lifecycleScope.launch {
            val poi = viewModel.poi
            // Snapshot taken inside the coroutine. Its size is what the result handlers report as
            // image_count.
            val uploadImages = collectImageModels()
            val content = binding.contentEt.text.toString().trim()
            val components = viewModel.infoLiveData.value?.toComponentMap() ?: hashMapOf()

            // 创建 EditPostRequest
            val request = createEditPostRequest(uploadImages, content, poi, components)

                val uploader = CampusPostSessionUploader(XYUtilsCenter.getApplication())
                // A fresh random id for this upload session. The edited post's own id travels
                // inside the request.
                val postId = UUID.randomUUID().toString()


                // The flow emits one result. Any exception thrown by startUploading reaches catch
                // and is reported as a failure, using a fallback message when it has none.
                flow {
                    // 直接调用 startUploading 获取结果并 emit
                    val result = uploader.startUploading(
                        postId,
                        request,
                        {}
                    )
                    emit(result)
                }
                    .catch { error ->
                        onPublishFailed(uploadImages.size, error.message ?: "未知错误")
                    }
                    .collect { result ->
                        when (result) {

                            is PostUploadResult.Success -> {
                                onPublishSuccess(uploadImages.size)
                                // The response or its postBasicInfo may be null, so newPostId can
                                // be null.
                                val postModel = result.response?.postBasicInfo
                                val newPostId = postModel?.postId
                                val poiId = poi.id
                                // The event carries both the original and the new poi so listeners
                                // can see a place change.
                                val originalPoi = editRequest.poi
                                val location = Location(
                                    poi.poiLocation.latitude,
                                    poi.poiLocation.longitude
                                )
                                // An empty PostModel stands in when the response holds no post
                                // info, so the list always has one entry.
                                val posts = arrayListOf(postModel ?: PostModel())
                                val poiOnMap = PoiOnMap(
                                    id = poi.id,
                                    name = poi.name,
                                    address = poi.address,
                                    location = location,
                                    posts = posts
                                )
                                // 通知帖子已更新
                                RxBus.post(
                                    CampusPostEditedEvent(newPostId, postModel, poiId, originalPoi, poiOnMap)
                                )
                                // Uses the first DeepLinkNavigator found by ServiceLoader; if
                                // there is none, nothing is opened.
                                ServiceLoader.load(DeepLinkNavigator::class.java)
                                    ?.firstOrNull()
                                    ?.let { service ->
                                        service.openLinkFrom(
                                            "postCampusSuccessNotification",
                                            Gson().toJson(result.response?.postBasicInfo ?: PostModel())
                                        )
                                    }
                            }

                            is PostUploadResult.Failure -> {
                                // Failure results take the same path as thrown errors, but with
                                // the uploader's message.
                                onPublishFailed(uploadImages.size, result.message)
                            }

                            else -> {}
                        }
                    }
        }

        // 保存最近使用的分类
        val currentCategory = categoryId
        CampusConfigUtils.getCategoryById(currentCategory)
        // Runs right after the coroutine is launched, so the category is saved before the upload
        // has finished.
        KvStore.getDefault().putInt2("key_latest_category", currentCategory)
    }

    /**
     * Ends a successful edit. It hides the publish timeout, shows the success toast, deletes the
     * downloaded pictures, tracks success=1, and then closes the screen.
     */
    override fun onPublishSuccess(imageCount: Int) {
        cancelPublishTimeout()
        binding.postToastView.fadeIn()
        binding.postToastView.show(
            CustomPostToastView.ToastState.SUCCESS,
            "编辑成功"
        )

        // 延迟隐藏 toast
        dismissToastAfterDelay()

        clearDownloadCache()

        val xywhTrack = TrackerProvider.tracker
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_post_publish"
        // The builder takes the value first and the key second; 1 marks success.
        builder.putInt(1, "success")
        builder.putString("error_msg", "success")
        builder.putInt(imageCount, "image_count")
        // Elapsed milliseconds since startPublishing set publishStartTime.
        builder.putLong(System.currentTimeMillis() - publishStartTime, "duration")
        builder.setSampleRate(1.0)
        xywhTrack.track(builder)

        // 延迟退出界面
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 1000)
    }

    /**
     * Unlike the success path, this keeps the downloaded pictures, so the user can stay and retry.
     * The exit dialog opens one second later.
     */
    override fun onPublishFailed(imageCount: Int, error: String) {
        cancelPublishTimeout()
        binding.postToastView.fadeIn()
        binding.postToastView.show(CustomPostToastView.ToastState.FAILED, "编辑失败")

        // 延迟隐藏 toast
        dismissToastAfterDelay()
        val xywhTrack = TrackerProvider.tracker
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_post_publish"
        // 0 marks failure, and the error text goes into error_msg.
        builder.putInt(0, "success")
        builder.putString("error_msg", error)
        builder.putInt(imageCount, "image_count")
        builder.putLong(System.currentTimeMillis() - publishStartTime, "duration")
        builder.setSampleRate(1.0)
        xywhTrack.track(builder)

        // 显示编辑失败后的退出弹窗
        Handler(Looper.getMainLooper()).postDelayed({
            showExitDialog()
        }, 1000)
    }

    /**
     * 创建 EditPostRequest，只携带相对原帖有变化的字段
     * @param uploadImages 上传的图片列表
     * @param content 帖子内容
     * @param poi 当前位置
     * @param components 当前附加信息
     * @return EditPostRequest
     */
    private fun createEditPostRequest(
        uploadImages: ArrayList<ImageModel>,
        content: String,
        poi: Poi,
        components: HashMap<String, String>
    ): EditPostRequest {


        // 检查媒体变化
        val originalImages = editRequest.images ?: emptyList()

        // 判断媒体变化情况，得到 edit_images_type 和 images 字段
        val (finalEditImagesType, finalImages) = when {
            // 1. 列表变成空
            originalImages.isNotEmpty() && uploadImages.isEmpty() ->
                Pair<Int?, List<ImageModel>?>(1, emptyList())
            // 2. 列表有值且之前为空
            originalImages.isEmpty() && uploadImages.isNotEmpty() ->
                Pair<Int?, List<ImageModel>?>(2, uploadImages)
            // 列表有变化，传当前媒体
            originalImages.isNotEmpty() && uploadImages.isNotEmpty() &&
                    !isSameImages(originalImages, uploadImages) ->
                Pair<Int?, List<ImageModel>?>(null, uploadImages)
            // 列表没有变化
            else -> Pair<Int?, List<ImageModel>?>(null, null)
        }

        // 处理 components 字段
        val finalComponents = if (components != editRequest.components) components else null

        // 处理 category 字段
        val finalCategory = if (categoryId == editRequest.category) null else categoryId

        // 处理 poi 字段
        val finalPoi = if (poi == editRequest.poi) null else poi
        // Only changed fields are sent, and null means unchanged; postId and subType are always
        // copied. For images: originals [A] and none now give type 1 with an empty list; none
        // before and [C] now give type 2 with [C]; [A] and a different [A'] give a null type with
        // [A']; anything else sends neither. A trimmed text equal to the original content gives
        // null content.
        val request = EditPostRequest(
            postId = editRequest.postId,
            content = if (content == editRequest.content) null else content,
            subType = editRequest.subType,
            images = finalImages,
            finalEditImagesType,
            category = finalCategory,
            poi = finalPoi,
            components = finalComponents
        )

        return request
    }

    /**
     * 收集当前的图片模型列表
     * @return ArrayList<ImageModel>
     */
    fun collectImageModels(): ArrayList<ImageModel> {
        return imageAdapter.images.map { item ->
            val livePhoto = if (item.livePhoto) 1 else if (item.gif) 2 else 0
            val fileId =
                item.file.contentUri.ifEmpty { "file://" + item.path }
            ImageModel(
                livePhoto,
                fileId,
                item.title,
                "",
                item.width,
                item.height
            )
        } as ArrayList<ImageModel>
    }

}
