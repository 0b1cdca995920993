/*
 * Runs a camera flow by swapping a preview child and an edit child in one container, then turns
 * the edit child's result into a post request. onResume and onPause bracket a visible span: resume
 * stores an elapsed-realtime start and sends a page-view event, and pause sends a page-end event
 * with the measured duration and closes the panel. onPhotoSaved sets the activity-scoped
 * cameraReady flag, which onResume reads to choose the panel state. buildSendPostRequest finds the
 * edit child by the "camera_edit" tag, so it returns null when no edit child is present.
 */
package com.soltarex.post.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.PostStickerModel
import com.soltarex.entitys.post.PostMediaType
import com.soltarex.entitys.post.SendPostRequest
import com.soltarex.post.R
import com.soltarex.post.viewmodel.CameraViewModel
import com.soltarex.post.viewmodel.PostSharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.PanelState
import oe.Editor
import oe.PanelController
import postpage.PostPageContent
import red.data.platform.tracker_lite.TrackLite.TrackAction
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * Camera viewer shell: hosts CameraPreviewFragment → PhotoEditFragment stack.
 */
class CameraFragment : Fragment(R.layout.fragment_camera_shell),
    CameraPreviewFragment.PhotoSavedListener, PostPageContent {

    private val cameraViewModel: CameraViewModel by viewModels()
    private val sharedViewModel: PostSharedViewModel by activityViewModels()

    /**
     * Zero means no resume has been recorded since the last pause, so onPause reports a duration
     * of 0.
     */
    private var resumedAtMillis: Long = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation, because after recreation the child fragment manager
        // restores its own children and a replace here would throw away a restored edit screen.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.cameraContainer, CameraPreviewFragment(), "camera_preview")
                .commit()
        }
    }

    override fun onPause() {
        super.onPause()
        val now = SystemClock.elapsedRealtime()
        // For example, resuming at 10000 ms and pausing at 13500 ms reports "3500". Resetting to
        // zero afterwards keeps a second pause without a resume from reporting a stale span.
        val durationMs = if (resumedAtMillis > 0) now - resumedAtMillis else 0L
        resumedAtMillis = 0L

        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, String>()
        params["duration"] = durationMs.toString()
        params["source"] = sharedViewModel.publishSource
        synchronized(tracker) {
            tracker.track(
                TrackEvent().apply {
                    source = TrackEvent.TrackSource.NATIVE
                    pointId = 99510
                    pageName = "photo_page"
                    page = "post_page"
                    action = TrackAction.PAGE_END
                    this.params = params
                }
            )
        }

        sharedViewModel.panelState.value = PanelState.CLOSE
    }

    override fun onResume() {
        super.onResume()
        resumedAtMillis = SystemClock.elapsedRealtime()

        // 上报 PAGE_VIEW 事件
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, String>()
        params["source"] = sharedViewModel.publishSource
        synchronized(tracker) {
            tracker.track(
                TrackEvent().apply {
                    source = TrackEvent.TrackSource.NATIVE
                    pointId = 99509
                    pageName = "photo_page"
                    page = "post_page"
                    action = TrackAction.PAGE_VIEW
                    this.params = params
                }
            )
        }

        // BACK is chosen only after a photo has been saved, since onPhotoSaved sets cameraReady.
        // Otherwise the panel starts CLOSE.
        val initialState = if (sharedViewModel.cameraReady.value) PanelState.BACK else PanelState.CLOSE
        sharedViewModel.panelState.value = initialState
    }

    override suspend fun buildSendPostRequest(): SendPostRequest? {
        val editFragment = childFragmentManager.findFragmentByTag("camera_edit") as? PhotoEditFragment
            ?: return null

        val binding = editFragment.binding ?: return null
        val width = binding.photoContainer.width
        val height = binding.photoContainer.height
        // A container without a positive width and height has no usable size, so no request is
        // built.
        if (width <= 0 || height <= 0) return null

        val editor = editFragment.editor
        val isCutoutActive = editor.state == Editor.State.CUTOUT_READY
        // In the cutout-ready state the cutout bitmap is used, falling back to the source bitmap
        // when it is null. In every other state the source bitmap is used.
        val cutout = if (isCutoutActive) editor.cutoutBitmap ?: editor.sourceBitmap else editor.sourceBitmap
        if (cutout == null) return null

        val context = binding.root.context
        val cacheDir = context.cacheDir

        val panelController = editFragment.panelController

        // Capture overlay views
        val captured = panelController.editTexts.mapNotNull { view ->
            if (view.width <= 0 || view.height <= 0) return@mapNotNull null
            // Overlays are drawn into bitmaps here, before the switch to the IO dispatcher, so the
            // background step only receives snapshots that carry position, scale, rotation and
            // pivot. Views of zero size are skipped.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            PanelController.OverlaySnapshot(
                bitmap, view.x, view.y, view.scaleX, view.scaleY,
                view.rotation, view.pivotX, view.pivotY
            )
        }

        // Render and export the image in the background
        val cutoutResult = withContext(Dispatchers.IO) {
            // If this returns null, the whole request is abandoned.
            renderCutout(captured, width, height, cutout, editFragment, cacheDir, isCutoutActive)
        } ?: return null

        // Each overlay's trimmed text becomes a sticker of type 1, and blank texts are dropped.
        val stickerList = panelController.editTexts.mapNotNull { text ->
            text.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        }.map { PostStickerModel(text = it, type = 1) }

        val imageModel = ImageModel(
            type = cutoutResult.imageType,
            url = "file://${cutoutResult.file.absolutePath}",
            width = cutoutResult.width,
            height = cutoutResult.height,
            photoW = cutoutResult.photoWidth,
            photoCenterX = cutoutResult.photoCenterX,
            photoCenterY = cutoutResult.photoCenterY,
            color = cutoutResult.bgColor
        )

        // When no sticker text remains, stickers is passed as null rather than as an empty list.
        return SendPostRequest(
            0,
            mediaType = PostMediaType.IMAGE.value,
            images = listOf(imageModel),
            stickers = stickerList.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * The edit screen replaces the preview and is added to the back stack, so popping it brings
     * the preview back. The panel state is then set to BACK.
     */
    override fun onPhotoSaved(photoUri: String, fromCamera: Boolean) {
        sharedViewModel.cameraReady.value = true
        // 拍照完成后进入编辑页
        childFragmentManager.beginTransaction()
            .replace(R.id.cameraContainer, PhotoEditFragment().apply {
                arguments = Bundle().apply {
                    putString("photo_uri", photoUri)
                    putBoolean("is_from_camera", fromCamera)
                }
            }, "camera_edit")
            .addToBackStack(null)
            .commit()
        sharedViewModel.panelState.value = PanelState.BACK
    }
}
