/*
 * Drives a full-screen pager of media files in which each FileMetadata becomes an image, video or
 * live-photo page according to its media type. getItemViewType picks a type id, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then routes by
 * holder class: images go through bindImageItem, which uses a zoomable drawee view for GIFs and
 * ImagePreviewHolder.bindPhoto otherwise; videos go through bindVideoDataV2; live photos are set
 * up inline. Attach and detach hooks add and clear RxBus subscriptions on live-photo holders, and
 * recycling releases holder resources. The flags animatedGifEnabled, filterType and
 * progressObserverEnabled are read at bind or holder-creation time, so a change affects only views
 * bound or created after it.
 */
package com.soltarex.album.preview.view

import unnamed.CaseDispatcher
import unnamed.CaseConsumer
import app.album.ui.ClickDispatcher
import app.dispatch.ClickHandler
import unnamed.ActionDispatcher
import unnamed.CallbackDispatcher
import unnamed.CallbackDispatcher2
import app.album.select.ConsumerWrapper
import android.app.Activity
import android.content.ContentUris
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.preview.holder.LivePhotoItemHolder
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.library.videoedit.globalModel.RERunTime
import com.lorvodex.library.videoedit.media.XavAVFileInfo
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DisplayUtils
import com.lorvodex.widgets.XYImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.sqrt

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import album.select.MaterialSelectState

import app.ui.anim.MediaUtils
import mime.MimeTypes
import android.webkit.MimeTypeMap
import app.ui.anim.ViewAnimations

import app.log.AppLogger

import app.callbacks2.MultiArgAction




import eventbus.RxBus

import app.events2.EnabledEvent
import app.events2.MaterialItemPlayEvent
import androidx.appcompat.app.a_2
import app.events2.ToggleEvent
import app.events2.VisibilityEvent

import app.callbacks2.DrawableCheckAction
import app.callbacks2.SetBitmapAction

import app.image2.BitmapDataSubscriber

import livephoto.LivePhotoScope
import app.callbacks2.loadLivePhoto

import app.media.FileMetadata

import bitmap.cache.BitmapSizeCalculator

import app.preview.BitmapLoadCallback
import app.preview.LivePhotoViewHolderConfig
import app.preview.LocalImageLoader
import app.preview.PreviewImageUpdater
import app.preview.PreviewLambda
import app.preview.ImageFileUtils
import app.preview.SeekBarTouchListener
import app.preview.ThumbnailSizer
import app.preview.VideoPlayClickListener
import app.ui.anim.ViewUtils

import album.thumbnail.TaskConsumer

import theme.ColorResolver

import tasks.ThreadManager

import transitions.CoverAction

import unnamed.LifecycleLogUtils

import app.upload.SdkHelper
import app.album.select.ErrorLogger
import app.album.select.ErrorConsumer
import app.dispatch.ActionCallbackConsumer
import app.callbacks2.ResultHandler
import album.thumbnail.IndexedConsumer

/**
 * items is read by index on every count, type lookup and bind, so its size and order must agree
 * with what RecyclerView was last told. firstFrameCallback, when set, runs when a video reports
 * playback start and when a remote image bitmap is shown.
 */
class MaterialPreviewAdapterV2(val items : ArrayList<FileMetadata>, @JvmField val firstFrameCallback : (() -> Unit)?) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Helpers with no adapter state, used by the bind code and by both holders.
     */
    companion object{

        /**
         * Estimates decoded ARGB memory at 4 bytes per pixel; width is widened to Long before
         * multiplying, so large sizes cannot overflow Int. For example, 6000 x 5000 gives
         * 120,000,000 bytes and returns true, while 5000 x 5000 gives exactly 100,000,000, which
         * is not above the threshold, so it returns false.
         */
        fun isBitmapTooLarge(width: Int, height: Int): Boolean {
            val bytesPerPixel = 4 // 每个像素 4 字节
            val estimatedMemory = width.toLong() * height * bytesPerPixel
            val thresholdInBytes = 100_000_000L // 阈值，单位为字节
            return estimatedMemory > thresholdInBytes
        }

        /**
         * Scans every direct child of root and keeps the last match, so with several matching
         * children the later one wins. It matches SimpleDraweeView, or any subclass, when isDrawee
         * is true, and PhotoView otherwise. It returns null when nothing matches, which the bind
         * code takes as the cue to create the view.
         */
        fun findChildImage(
            root: FrameLayout,
            isDrawee: Boolean
        ): ImageView? {
            var finalImageView: ImageView? = null
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (isDrawee && child is SimpleDraweeView) {
                    finalImageView = child
                }
                if (!isDrawee && child is PhotoView) {
                    finalImageView = child
                }
            }
            return finalImageView
        }

        /**
         * Keeps the aspect ratio while aiming at about 25 million pixels. For 10000 x 5000 the
         * ratio is 2.0, newHeight is sqrt(12,500,000) = 3535 after truncation and newWidth is
         * 7070, giving about 24.99 million pixels. A height of 0 gives an infinite ratio and
         * yields (0, 0).
         */
        fun computeScaledSize(width_ : Int, height_ : Int): Pair<Int, Int>{
            val aspectRatio = width_.toDouble() / height_.toDouble()
            val targetPixels = 25_000_000
            val newHeight: Int = sqrt(targetPixels / aspectRatio).toInt()
            val newWidth = (newHeight * aspectRatio).toInt()
            AppLogger.info(
                "BitmapSizeLimitReset",
                "width " + newWidth + " height " + newHeight
            )
            return Pair(newWidth, newHeight)
        }

        /**
         * Uses a bottom margin of 54dp when isFinishActivity is true and 154dp otherwise, plus a
         * 12dp left margin on progressTv. Assigning the edited params back through the
         * layoutParams setter is what makes the views lay out again with the new margins.
         */
        fun adjustProgressLayoutMargin(progressLayout: RelativeLayout, isFinishActivity: Boolean) {
            val layoutParams = progressLayout.layoutParams as ViewGroup.MarginLayoutParams
            val progressTv  =  progressLayout.findViewById<TextView>(R.id.progressTv)
            val progressTvParams = progressTv.layoutParams as ViewGroup.MarginLayoutParams
            if (isFinishActivity) {
                layoutParams.bottomMargin = DisplayUtils.dpToPxInt(54f)
            } else {
                layoutParams.bottomMargin = DisplayUtils.dpToPxInt(154f)
            }
            progressTvParams.leftMargin = DisplayUtils.dpToPxInt(12f)
            progressTv.layoutParams = progressTvParams
            progressLayout.layoutParams = layoutParams
        }
    }

    var recyclerView: RecyclerView? = null
    val activity: Activity? = null

    /**
     * 是否支持动图
     */
    var animatedGifEnabled = true
    /**
     * 是否订阅进度相关事件并调整进度条位置
     */
    var progressObserverEnabled = false
    /**
     * 动态照片配置
     */
    val livePhotoConfig = LivePhotoViewHolderConfig(true, 6)
    /**
     * 过滤类型，为 "photo" 时动态照片按普通图片展示
     */
    var filterType = "all"

    /**
     * Called with (true, true) when a video holder is created, on each video bind and when a drag
     * pauses playback. Nothing here reads its Boolean result.
     */
    @JvmField var selectionCallback: ((Boolean, Boolean) -> Boolean)? = null
    /**
     * Becomes true once any live-photo holder has been bound; nothing in this class sets it back.
     */
    var livePhotoBound = false
    /**
     * displayDate and timeFormat are shared by every video holder and mutated on each
     * updateTimeLabels call, so formatting must stay on one thread because SimpleDateFormat is not
     * thread-safe. UTC keeps a millisecond count from being shifted by the local offset: 65,000 ms
     * formats as 01:05.
     */
    val displayDate = Date()
    val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val logTag = "MaterialPreviewAdapterV2"
    /**
     * Collects the RxBus subscriptions that each VideoPreviewHolderV2 makes in its init. Because
     * the composite belongs to the adapter, those subscriptions outlive individual binds.
     */
    val disposables = CompositeDisposable()

    /**
     * The cast requires an ImagePreviewHolder and throws for any other holder. GIFs are drawn in a
     * drawee view loaded through an IO-to-main Rx chain, and every other image is handed to
     * bindPhoto.
     */
    fun bindImageItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val fileInfo = items[position]
        val holder = viewHolder as ImagePreviewHolder
        holder.item = fileInfo
        // A page counts as a GIF only when animatedGifEnabled is true and the mime type derived
        // from the path equals image/gif, ignoring case. A null mime type counts as not a GIF.
        val isGif = if (animatedGifEnabled) {
            MediaUtils.getMimeType(fileInfo.filePath)?.equals("image/gif", ignoreCase = true)
                ?: false
        } else {
            false
        }
        val root = holder.rootLayout
        if (isGif) {
            // A recycled root may still hold the PhotoView from a non-GIF page. It is removed so
            // that only the drawee view remains; bindPhoto does the reverse.
            val oldPhotoView = findChildImage(root, false)
            if (oldPhotoView != null) {
                root.removeView(oldPhotoView)
            }
            // The Ref box lets PreviewImageUpdater hold the same slot that is filled here.
            val imageView = Ref.ObjectRef<ImageView?>()
            imageView.element = findChildImage(root, true)
            // The drawee view is created only when the root has none, with zoom capped at 5x;
            // later binds reuse it.
            if (imageView.element == null) {
                val draweeView = PhotoDraweeView(root.context)
                imageView.element = draweeView
                draweeView.setMaximumScale(5.0f)
                draweeView.setOnClickListener(ClickDispatcher(this, 2))
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                lp.gravity = Gravity.CENTER
                root.addView(draweeView, lp)
            }
            (imageView.element as ImageView).tag = fileInfo.filePath
            // mediaId is used as the MediaStore row id. A value of 0 or less means no content
            // uri, and the loaders get null.
            val imageUri = if (fileInfo.mediaId <= 0L) {
                null
            } else if (MediaUtils.isVideo(fileInfo.filePath)) {
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    fileInfo.mediaId
                )
            } else {
                ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    fileInfo.mediaId
                )
            }
            // The same two boxes go to the producer on the IO dispatcher and to the consumer on
            // the main thread, so any value the sizer writes is what the updater later reads. Both
            // start at -1.
            val maxWidth = Ref.IntRef()
            maxWidth.element = -1
            val maxHeight = Ref.IntRef()
            maxHeight.element = -1
            // The work runs on a new IO dispatcher and delivers on the main thread. It is bound
            // through AutoDispose to the context when that context is a ScopeProvider; otherwise
            // it is UNBOUND and follows no lifecycle. Failures are only logged with the file path.
            Observable.create(
                ThumbnailSizer(
                    fileInfo,
                    imageUri,
                    maxHeight,
                    root,
                    maxWidth,
                    holder
                )
            )
                .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(root.context as? ScopeProvider ?: ScopeProvider.UNBOUND))
                .subscribe(
                    TaskConsumer(
                        PreviewImageUpdater(
                            imageView,
                            fileInfo,
                            imageUri,
                            holder,
                            root,
                            maxHeight,
                            maxWidth
                        ),
                        4
                    ),
                    ConsumerWrapper(3, { e: Any? ->
                        AppLogger.error(logTag, "gif load failed: ${fileInfo.filePath}", e as? Throwable)
                    })
                )
        } else {
            // Non-GIF images, including every image when animatedGifEnabled is false, take the
            // PhotoView path.
            holder.bindPhoto(root, fileInfo)
        }
    }



    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These type ids must match onCreateViewHolder: type 0 is an image, 1 a video and 2 a live
     * photo. Any other value, and live photos while filterType is "photo", are shown as images.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].getMediaType() == 0) {
            0
        } else if (items[position].getMediaType() == 1){
            1
        } else if (items[position].getMediaType() == 2){
            if (filterType == "photo") {
                0
            } else {
                2
            }
        } else {
            0
        }
    }

    /**
     * Dispatch goes by holder class, not by the view type id. The time from start to end is logged
     * as the bind cost.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val startTime = System.currentTimeMillis()
        AppLogger.debug(
            logTag,
            "onBindViewHolder() called with: holder = $holder, position = $position",
        )
        if (holder is ImagePreviewHolder) {
            bindImageItem(holder, position)
        } else if (holder is VideoPreviewHolderV2) {
            val fileInfo = items[position]
            holder.bindVideoDataV2(fileInfo)
        } else if (holder is LivePhotoItemHolder) {
            // These holder fields are reassigned on every bind, even when the same file is bound
            // again.
            val fileInfo = items[position]
            AppLogger.debug("LivePhotoItemHolder", "onBindDataView() called with: data = $fileInfo, position = $position")
            val holderView = holder.rootView
            val livePhotoContainer = holderView.findViewById<FrameLayout>(R.id.livePhotoViewContainer)
            holder.livePhotoPlayView = holderView.findViewById(R.id.livePhotoView)
            holder.muteIconView = holderView.findViewById(R.id.livePhotoMuteImageIv)
            holder.autoPlay = livePhotoConfig.supportLivePhotoSound
            holder.liveEnabled = livePhotoConfig.supportLivePhotoMute
            holder.livePhotoPlayView!!.useSoftDecoder = livePhotoConfig.supportLivePhotoSoftDecode
            holder.index = position
            // Only Item instances get live-photo rendering. For any other FileMetadata the views
            // keep whatever they showed before, yet livePhotoBound is still set.
            val item = fileInfo as? Item
            if (item != null) {
                holder.item = item
                // label remembers the last path loaded into this holder. Binding the same path
                // again skips the reload and the whole status and mute setup below.
                if (holder.label != item.filePath) {
                    holder.label = item.filePath
                    val playView = holder.livePhotoPlayView
                    AppLogger.debug("LivePhotoItemHolder", "LivePhotoItemHolder: $holder loadImage")
                    // playView is captured before the launch, and the coroutine runs on Main in
                    // LivePhotoScope.scope rather than in a scope tied to this holder.
                    LivePhotoScope.scope.launch(Dispatchers.Main) {
                        loadLivePhoto(playView!!, item, holder)
                    }
                    AppLogger.debug(
                        "LivePhotoItemHolder",
                        "setLivePhotoStatus() called with: view = $livePhotoContainer, item = $item"
                    )
                    val statusView = livePhotoContainer.findViewById<TextView>(R.id.livePhotoStatus)
                    holder.livePhotoPlayView!!.setLivePhotoPlayStatus(item.enabled)
                    ViewUtils.setOnClick(statusView, MultiArgAction(0, item, holder, statusView))
                    statusView.background = ColorResolver.getDrawable(R.drawable.capa_album_livephoto_background_new)
                    statusView.setTextColor(ColorResolver.getColor(R.color.capa_white))
                    val liveIconRes = R.drawable.capa_album_item_live_photo
                    val liveIcon = ColorResolver.getDrawable(liveIconRes)
                    liveIcon.setBounds(0, 0, liveIcon.intrinsicWidth, liveIcon.intrinsicHeight)
                    statusView.setCompoundDrawables(
                        liveIcon,
                        null,
                        statusView.compoundDrawables[1],
                        statusView.compoundDrawables[3]
                    )
                    // This call sets the left drawable from the resource at its intrinsic size and
                    // clears the top, right and bottom drawables.
                    statusView.setCompoundDrawablesWithIntrinsicBounds(liveIconRes, 0, 0, 0)
                    SdkHelper.setVisible(statusView)
                    holder.updateLabelView(statusView, item.enabled)
                    holder.livePhotoPlayView!!.scaleListener = PreviewLambda(statusView, 1)
                    holder.logoView = statusView
                    AppLogger.debug(
                        "LivePhotoItemHolder", "setLivePhotoMuteStatus() supportLivePhotoSound is " +
                                "${holder.autoPlay}" +
                                ", supportLivePhotoMute is ${holder.liveEnabled}" +
                                ", livePhotoSound is ${holder.item?.visible}"
                    )
                    // The mute icon is hidden when liveEnabled is false. Otherwise a task is
                    // posted on the icon to run 150 ms later.
                    if (!holder.liveEnabled) {
                        holder.muteIconView?.let { muteIconView ->
                            SdkHelper.setGone(muteIconView)
                        }
                    } else {
                        holder.muteIconView?.postDelayed(androidx.appcompat.app.a_2(holder, 6), 150L)
                    }
                    AppLogger.debug("LivePhotoItemHolder", "LivePhotoItemHolder: $holder onBindDataView")
                }
            }
            livePhotoBound = true
        } else {
            bindImageItem(holder, position)
        }
        val endTime = System.currentTimeMillis()
        AppLogger.debug(logTag, "onBind cost " + (endTime - startTime))
    }


    /**
     * Type 0, and any unknown id, inflates the photo layout. Type 1 inflates the video layout and
     * type 2 the live-photo layout. For type 1, RERunTime.start runs with the parent context
     * before the video layout is inflated, on every video holder creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val startTime = System.currentTimeMillis()
        AppLogger.debug(
            logTag,
            "onCreateViewHolder() called with: parent = $parent, viewType = $viewType",
        )
        return when (viewType) {
            0 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.capa_material_preview_photo_item, parent, false)
                val createTime = System.currentTimeMillis()
                AppLogger.debug(logTag, "imageHolder cost is " + (createTime - startTime))
                ImagePreviewHolder(root)
            }

            1 -> {
                RERunTime.start(parent.context)
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.capa_material_preview_video_item_v2, parent, false)
                val holder = VideoPreviewHolderV2(root)
                val createTime = System.currentTimeMillis()
                AppLogger.debug(logTag, "video Holder cost is " + (createTime - startTime))
                holder
            }

            2 -> {
                LivePhotoItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.capa_material_preview_livephoto_item, parent, false)
                )
            }

            else -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.capa_material_preview_photo_item, parent, false)
                ImagePreviewHolder(root)
            }
        }
    }

    /**
     * RecyclerView binds a holder before attaching it, so liveEnabled already holds the bound
     * value here. Play events are observed on the main thread and kept in playTask. EnabledEvent
     * is observed only when liveEnabled is true and kept in stopTask. Both are cleared on detach,
     * so these subscriptions exist only while the page is attached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is LivePhotoItemHolder -> {
                AppLogger.debug("LivePhotoItemHolder", "onViewAttachedToWindow() called")
                AppLogger.debug("LivePhotoItemHolder", "initObserver() called")
                val playDisposable = RxBus.observe(MaterialItemPlayEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        IndexedConsumer(ActionDispatcher(holder, 2), 3),
                        TaskConsumer(ErrorLogger(1), 3)
                    )
                holder.playTask.add(playDisposable)
                if (holder.liveEnabled) {
                    val enabledDisposable = RxBus.observe(EnabledEvent::class.java)
                        .subscribe(
                            ConsumerWrapper(1, CallbackDispatcher(holder, 3)),
                            ErrorConsumer(1, ResultHandler(0))
                        )
                    holder.stopTask.add(enabledDisposable)
                }
            }
        }
    }

    /**
     * The `!!` on livePhotoPlayView relies on the bind having found the view. Removing
     * hideRunnable stops a pending callback from running after the page has left the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is LivePhotoItemHolder -> {
                AppLogger.debug("LivePhotoItemHolder", "onViewDetachedFromWindow() called")
                AppLogger.debug("LivePhotoItemHolder", "LivePhotoItemHolder: releaseObserver execute $holder")
                holder.playTask.clear()
                holder.stopTask.clear()
                holder.livePhotoPlayView!!.removeCallbacks(holder.hideRunnable)
            }
        }
    }

    /**
     * Live-photo holders are destroyed. Video holders lose their playback listener and player
     * view, so after this bindVideoDataV2 finds playerView null and skips setting its sources.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        AppLogger.debug(
            logTag,
            "onViewRecycled() called with: holder = $holder",
        )
        super.onViewRecycled(holder)
        when (holder) {
            is LivePhotoItemHolder -> {
                holder.onDestroy()
            }
            is VideoPreviewHolderV2 -> {
                AppLogger.debug(logTag, "VideoPreviewHolderV2 onViewDetachedFromWindow called")
                val playView = holder.videoPlayView
                playView.playBackListener = null
                playView.playerView = null
            }
        }
    }

    /**
     * Listeners and subscriptions are wired once in init and reused across binds; bindVideoDataV2
     * resets state per file. The seek bar works on a 0 to 1000 scale of the video duration,
     * converted to milliseconds in both directions.
     */
    inner class VideoPreviewHolderV2(itemView: View) : RecyclerView.ViewHolder(itemView), TransitionCallback {
        @JvmField val videoPlayView  = itemView.findViewById<CapaLocalVideoPlayView>(R.id.capa_local_video_player)
        val coverView : View = itemView.findViewById(R.id.coverView)
        @JvmField val progressLayout : RelativeLayout = itemView.findViewById(R.id.progressLayout)
        val progressText : TextView = itemView.findViewById(R.id.progressTv)
        val durationText : TextView = itemView.findViewById(R.id.durationTv)
        @JvmField val progressBar : NestedAppCompatSeekBar = itemView.findViewById(R.id.videoProgress)
        @JvmField val playButton : ImageButton = itemView.findViewById(R.id.videoPlayBtn)
        val accessModeView : View = itemView.findViewById(R.id.accessModeView)
        /**
         * Set by each bind; animateEnter does nothing while it is null.
         */
        var item: FileMetadata? = null
        val logTag = "VideoPreviewHolderV2"

        /**
         * Each time the page is attached, the progress row and play button get fadeShow with a
         * zero duration.
         */
        init {
            val videoStopImage : ImageView =  itemView.findViewById(R.id.videoStopImage)
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    ViewAnimations.fadeShow(this@VideoPreviewHolderV2.progressLayout, false, 0L)
                    ViewAnimations.fadeShow(this@VideoPreviewHolderV2.playButton, false, 0L)
                }
                override fun onViewDetachedFromWindow(view: View) {
                }
            })
            videoStopImage.setVisibility(View.GONE)
            // selectionCallback is read at construction, so a callback assigned after a holder
            // exists is not called from this line for that holder.
            selectionCallback?.invoke(true, true)
            SdkHelper.setMinWidth(LifecycleLogUtils.dipToPixels(1, 36f).toInt(), progressText)
            coverView.setOnClickListener(VideoPlayClickListener(this,this@MaterialPreviewAdapterV2))
            playButton.setOnClickListener(VideoPlayClickListener(this,this@MaterialPreviewAdapterV2))
            progressLayout.setOnTouchListener(SeekBarTouchListener(this))
            progressBar.setOnSeekBarChangeListener(  object : SeekBar.OnSeekBarChangeListener{

                var curPlayState = false
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser){
                        // Only user drags seek the player, so the progress values set from
                        // onProgress do not feed back into seekTo. Example: progress 250 with a
                        // duration of 8000 ms gives 0.25 * 8000 = 2000 ms.
                        val position = progress / 1000f * videoPlayView.videoDuration
                        AppLogger.debug(logTag,"user seek, onProgressChanged called, position is $progress" +
                                ", progress is $position, videoDuration is ${videoPlayView.videoDuration}")
                        val positionMills  = position.toLong()
                        updateTimeLabels(positionMills, videoPlayView.videoDuration)
                        videoPlayView.seekTo(positionMills)
                    }
                }

                // Records whether the video was playing when the drag began, so that
                // onStopTrackingTouch resumes only in that case.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    curPlayState = videoPlayView.isPlaying
                    AppLogger.debug(logTag,"curPlayState is $curPlayState")
                    if (curPlayState){
                        AppLogger.debug("CapaLocalVideoPlayView", "pause called")
                        videoPlayView.playerView?.pause()
                        selectionCallback?.invoke(true, true)
                    }
                }

                // Seeks to the final bar position, for example 8000 * 250 / 1000 = 2000 ms.
                // Playback restarts from that position only when it was playing before the drag,
                // and then the play button is hidden or shown to match the player's state.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar == null){
                        return
                    }
                    AppLogger.debug(logTag,"onStopTrackingTouch，seekBar.progress is ${seekBar.progress}")
                    val position = videoPlayView.videoDuration * seekBar.progress / 1000f
                    val positionMills = position.toLong()

                    videoPlayView.seekTo(positionMills)
                    if (curPlayState){
                        AppLogger.debug(logTag,"curPlayState is $curPlayState, invoke playFromPosition ${position}")
                        videoPlayView.playFrom(positionMills)
                        val isPlaying = videoPlayView.isPlaying
                        if (isPlaying){
                            SdkHelper.setGone(playButton)
                        }else{
                            SdkHelper.setVisible(playButton)
                        }
                    }
                }
            } )
            videoPlayView.setPlayBackListener(object : CapaLocalVideoPlayView.PlayBackListener{
                // Playback start counts as the first presented frame for firstFrameCallback.
                override fun onStart() {
                    AppLogger.debug(logTag, "notifyVideoFirstFramePresented()")
                    firstFrameCallback?.invoke()
                }

                override fun onStop() {
                    AppLogger.debug(logTag, "notifyPlaybackStopped()")
                    val isPlaying = videoPlayView.isPlaying
                    if (isPlaying){
                        SdkHelper.setGone(playButton)
                    }else{
                        SdkHelper.setVisible(playButton)
                    }
                }

                // At the end of the video, the play button, the bar, the labels and the player
                // position all return to the start, so the next tap plays from 0.
                override fun onComplete() {
                    AppLogger.debug(logTag,"notifyPlaybackEOF()")
                    AppLogger.debug(logTag,"resetPlayerViewOnVideoEnd")
                    SdkHelper.setVisible(playButton)
                    progressBar.progress = 0
                    updateTimeLabels(0L,videoPlayView.videoDuration)
                    videoPlayView.seekTo(0L)
                }

                override fun onProgress(position:Long) {
                    AppLogger.debug(logTag,"onVideoProgressUpdate called, position is $position" +
                            ", videoDuration is ${videoPlayView.videoDuration}, progressPercent is ${position.toDouble() / videoPlayView.videoDuration}")
                    // Maps position to thousandths, rounding up. Example: 2000 of 8000 ms gives
                    // 250, and 1 of 3000 ms gives 0.33, which rounds up to 1.
                    progressBar.progress = (ceil((position.toDouble() / videoPlayView.videoDuration) * 1000)).toInt()
                    updateTimeLabels(position, videoPlayView.videoDuration)
                    videoPlayView.isPlaying
                }
            })
            // progressObserverEnabled is read once, at holder creation, to decide on the
            // visibility and enabled subscriptions. The toggle subscription below is always made.
            // All three go into the adapter-wide disposables.
            if (progressObserverEnabled) {
                disposables.add(RxBus.observe(VisibilityEvent::class.java)
                    .subscribe(
                        CaseConsumer(4, CaseDispatcher(this, 3)),
                        ActionCallbackConsumer(
                            2,
                            ResultHandler(
                                2
                            )
                        )
                    ))
                disposables.add(RxBus.observe(EnabledEvent::class.java)
                    .subscribe({ event: EnabledEvent -> CallbackDispatcher2(this, 5).invoke(event) },
                        TaskConsumer(ErrorLogger(2), 5)))
            }
            disposables.add(RxBus.observe(ToggleEvent::class.java)
                .subscribe(
                    ConsumerWrapper(4, CallbackDispatcher(this, 4)),
                    ErrorConsumer(
                        3,
                        ResultHandler(2)
                    )
                ))
        }

        /**
         * Binds a video page and resets it: the play button is shown, the bar sits at 0 of 1000
         * and the time labels come from fileInfo.duration. The playable path is picked below.
         */
        fun bindVideoDataV2(fileInfo: FileMetadata) {
            val startTime = SystemClock.elapsedRealtime()
            SdkHelper.setVisible(playButton)
            selectionCallback?.invoke(true, true)
            item = fileInfo
            AppLogger.debug(logTag, "videoPlayBtn show cost is "
                    + (SystemClock.elapsedRealtime() - startTime))
            val adjustTime = SystemClock.elapsedRealtime()

            // Prefer the MediaStore uri; fall back to the local paths when there is none
            val item = fileInfo as? Item
            val uri = if (fileInfo.mediaId <= 0L) {
                null
            } else if (MediaUtils.isVideo(fileInfo.filePath)) {
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    fileInfo.mediaId
                )
            } else {
                ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    fileInfo.mediaId
                )
            }
            // Path order: first the content uri built from a positive mediaId. With no such uri,
            // an Item's own path is checked and possibly swapped for its contentUri. Any other
            // FileMetadata uses filePath unchanged.
            var videoPath = uri?.toString() ?: ""
            if (videoPath.isEmpty()) {
                if (item != null) {
                    val context = itemView.context
                    videoPath = item.path
                    val contentUri = item.file.contentUri
                    if (videoPath.isEmpty()) {
                        videoPath = ""
                    } else {
                        // The extension is taken after the last dot. Its mime type comes from
                        // MimeTypes.extensionMap first, then from the platform MimeTypeMap. A path
                        // whose mime type is not video/ is kept only if its image size reads
                        // non-zero in both dimensions. Any exception is logged and leaves the path
                        // as it was.
                        val checkedPath = try {
                            val dotIndex = videoPath.lastIndexOf('.')
                            // A missing dot or a trailing dot, such as "clip.", gives no
                            // extension, so the path is treated as not a video.
                            val extension = if (dotIndex >= 0 && dotIndex != videoPath.length - 1) {
                                videoPath.substring(dotIndex + 1).lowercase(Locale.US)
                            } else {
                                null
                            }
                            val mimeType = if (extension == null) {
                                null
                            } else {
                                val lowerExtension = extension.lowercase(Locale.US)
                                MimeTypes.extensionMap[lowerExtension]
                                    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension)
                            }
                            val isVideo = mimeType?.startsWith("video/") ?: false
                            val localPath = if (!isVideo) {
                                val size = ImageFileUtils.getImageSize(videoPath, Uri.EMPTY)
                                if (size.rotatedWidth == 0 || size.rotatedHeight == 0) "" else videoPath
                            } else {
                                videoPath
                            }
                            // With no contentUri the local result is used. The contentUri is
                            // chosen only when the local path is not a video by extension, its
                            // image size reads as zero, and the content uri's own size reads
                            // non-zero.
                            if (contentUri == null || contentUri.isEmpty()) {
                                localPath
                            } else if (localPath.isEmpty() && (isVideo ||
                                        ImageFileUtils.getImageSize(contentUri, Uri.parse(contentUri))
                                            .let { it.rotatedWidth != 0 && it.rotatedHeight != 0 })
                            ) {
                                contentUri
                            } else {
                                localPath
                            }
                        } catch (e: Exception) {
                            AppLogger.error("FileCompat", e.localizedMessage ?: "", e)
                            videoPath
                        }
                        // An empty check result leaves item.path in place rather than clearing the
                        // path.
                        if (checkedPath.isNotEmpty()) {
                            videoPath = checkedPath
                        }
                    }
                } else {
                    videoPath = fileInfo.filePath
                }
            }
            AppLogger.debug(logTag, "get videoPath  cost is " + (SystemClock.elapsedRealtime() - adjustTime))

            AppLogger.debug(logTag, "loadResource called, videoPath is $videoPath, backupPath is ${fileInfo.filePath}")
            val loadTime = SystemClock.elapsedRealtime()
            val backupPath = fileInfo.filePath
            AppLogger.debug("CapaLocalVideoPlayView", "load resource $videoPath, backupPath is $backupPath")
            // The resolved path becomes the primary source and the raw filePath the fallback, with
            // playback reset to 0. Nothing is set when playerView is null.
            videoPlayView.playerView?.let { playerView ->
                playerView.primaryFileUrl = videoPath
                playerView.fallbackFileUrl = backupPath
                playerView.playbackPosition = 0L
            }
            val colorPrimaries = XavAVFileInfoUtil.getAVFileInfoFromFile(videoPath)?.colorPrimaries
            // Mode 1 is chosen only when the file's colour primaries are SMPTE 431 or 432. When
            // file info is missing or its primaries are null, the mode is 0.
            val colorSpaceMode = if (colorPrimaries != XavAVFileInfo.ColorPrimaries.EXavCOL_PRI_SMPTE431
                && colorPrimaries != XavAVFileInfo.ColorPrimaries.EXavCOL_PRI_SMPTE432) 0 else 1
            videoPlayView.playerView?.setColorSpaceWindowMode(colorSpaceMode)
            videoPlayView.setPosition(0)
            AppLogger.debug(logTag, "loadResource called cost time is " + (SystemClock.elapsedRealtime() - loadTime))
            val updateTime = SystemClock.elapsedRealtime()
            // When the picker reports an empty list, isFinishActivity is true and the margin is
            // 54dp. A null picker counts as not empty and gives 154dp.
            if (progressObserverEnabled) {
                val itemCache = MaterialSelectState.picker
                val isEmpty = itemCache?.items?.isEmpty() ?: false
                adjustProgressLayoutMargin(progressLayout, isEmpty)
            }
            AppLogger.debug(logTag, "adjustProgressLayoutBottomMargin cost is " + (SystemClock.elapsedRealtime() - updateTime))
            val updateTime2 = SystemClock.elapsedRealtime()
            // duration, in ms, is used for the first label. The player's videoDuration
            // replaces it once progress arrives.
            val videoDurationFromItemData = fileInfo.duration.toLong()
            // Example: a duration of 125,000 ms shows 00:00 and 02:05 until the first progress
            // callback arrives.
            progressBar.progress = 0
            progressBar.max = 1000
            updateTimeLabels(0L, videoDurationFromItemData)
            AppLogger.debug(
                logTag,
                "videoDurationFromItemData is $videoDurationFromItemData"
            )
            AppLogger.debug(logTag, "updateProgress cost is " + (SystemClock.elapsedRealtime() - updateTime2))

            AppLogger.debug(logTag, "bindVideoDataV2 called, cost is " + (SystemClock.elapsedRealtime() - startTime))
        }


        /**
         * Inverse of the onProgress mapping, rounding up. Example: progress 333 with a duration of
         * 9999 ms gives 3329.67, which becomes 3330.
         */
        fun getCurrentPositionFromSeekBar(): Long {
            var progress = 0
            if (progressBar != null) {
                progress = progressBar.progress
            }
            val value = ceil((progress.toDouble() / 1000) * videoPlayView.videoDuration)

            AppLogger.debug("MaterialPreviewAdapterV2", "getCurPositionFromSeekBar called, position is $value")
            return value.toLong()
        }


        /**
         * Formats milliseconds as mm:ss in UTC. Hours are not shown, so
         * 3,725,000 ms (62:05) reads 02:05.
         */
        fun updateTimeLabels(currentTime: Long, totalTime: Long) {
            // The one shared Date is set and formatted once per label, so each format call must
            // come right after its own setTime.
            displayDate.setTime(currentTime)
            val currentTimeString = timeFormat.format(displayDate)
            progressText.setText(currentTimeString)
            displayDate.setTime(totalTime)
            val totalTimeString = timeFormat.format(displayDate)
            durationText.setText(totalTimeString)
        }

        override fun animateEnter(
            activity: MaterialPreviewActivity,
            coordinateInfo: CoordinateInfo,
            coordinateCallback: BitmapSizeCalculator,
            topY: Float,
            scaleMode: SmartTouchLayout.ScaleMode
        ) {
            // With no bound item there is no transition. The cast below requires the item view to
            // be a ViewGroup.
            val itemData = item ?: return
            val coverView = itemView.findViewById<XYImageView>(R.id.videoCover)

            PreviewEnterTransition.start(
                activity,
                this.itemView as ViewGroup,
                coordinateInfo,
                coordinateCallback,
                topY,
                itemData,
                CoverAction(2),
                ErrorLogger(3) as (Bitmap) -> Unit
            )
        }

    }





    /**
     * Shows still images in a PhotoView inside rootLayout. Together with the GIF branch of
     * bindImageItem, it keeps only one kind of image view in that root at a time.
     */
    inner class ImagePreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), TransitionCallback {

        val rootLayout: FrameLayout = itemView.findViewById(R.id.itemRootView)

        /** The adapter this page belongs to (its image listener reports the first frame there). */
        val adapter: MaterialPreviewAdapterV2 get() = this@MaterialPreviewAdapterV2

        /**
         * Set by bindImageItem before either image path runs; animateEnter needs it.
         */
        var item: FileMetadata? = null

        /**
         * Removes any drawee view left by a GIF page and reuses or creates a PhotoView with zoom
         * capped at 5x. It then loads the bitmap through Fresco when the path starts with "http",
         * which also matches https, and through an IO-to-main Rx chain otherwise.
         */
        fun bindPhoto(root: FrameLayout, fileInfo: FileMetadata) {
            val oldDraweeView = findChildImage(root, true)
            if (oldDraweeView != null) {
                root.removeView(oldDraweeView)
            }

            val realImageView = Ref.ObjectRef<ImageView?>()
            realImageView.element = findChildImage(root, false)

            if (realImageView.element == null) {
                val photoView = PhotoView(root.context)
                realImageView.element = photoView
                photoView.maximumScale = 5.0f
                photoView.setOnClickListener(com.google.android.material.search.DispatchingClickListener(this@MaterialPreviewAdapterV2, 3))
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                lp.gravity = Gravity.CENTER
                root.addView(photoView, lp)
            }
            // The tag holds the last bound path, so rebinding the same path keeps the current
            // bitmap on screen while the new load runs.
            if ((realImageView.element as ImageView).tag != fileInfo.filePath) {
                // Clear the previous bitmap when the path changes
                (realImageView.element as ImageView).setImageBitmap(null)
            }

            (realImageView.element as ImageView).tag = fileInfo.filePath
            (realImageView.element as ImageView).setOnClickListener(ClickHandler(this@MaterialPreviewAdapterV2,3))


            // Remote callbacks run through UiThreadImmediateExecutorService, so onBitmap touches
            // views on the UI thread. A failure is only logged and leaves the view empty.
            if (fileInfo.filePath.startsWith("http")) {
                val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(fileInfo.filePath)).build()
                val dataSource: DataSource<CloseableReference<CloseableImage>>? =
                    Fresco.getImagePipeline()
                        .fetchDecodedImage(request, null, ImageRequest.RequestLevel.FULL_FETCH)
                dataSource?.subscribe(object : BitmapDataSubscriber() {
                    override fun onFailure(e1:Throwable?) {
                        AppLogger.error(logTag, "remote image load failed: ${fileInfo.filePath}", e1)

                    }

                    override fun onBitmap(
                        bitmap: Bitmap
                    ) {
                        val imageView = realImageView.element as ImageView
                        // The window colour mode is set before the bitmap is shown, and
                        // firstFrameCallback runs after it.
                        applyHdrColorMode(imageView, bitmap)
                        (realImageView.element as ImageView).setImageBitmap(bitmap)

                        AppLogger.info(
                            "MaterialPreviewAdapterV2",
                            "preview width is " + (realImageView.element as ImageView).width +
                                    ", preview height is " + (realImageView.element as ImageView).height
                        )
                        firstFrameCallback?.let { frameCallback ->
                            frameCallback.invoke()
                        }
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            } else {
                // These boxes start at 0, the IntRef default, unlike the -1 used in the GIF path.
                // The disposal and error handling match bindImageItem's chain.
                val maxWidth = Ref.IntRef()
                val maxHeight = Ref.IntRef()
                Observable.create(LocalImageLoader(fileInfo, maxWidth, root, maxHeight, this@ImagePreviewHolder))
                    .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(root.context as? ScopeProvider ?: ScopeProvider.UNBOUND))
                    .subscribe(
                        ConsumerWrapper(2,BitmapLoadCallback(
                            realImageView,
                            fileInfo, this@ImagePreviewHolder, this@MaterialPreviewAdapterV2
                        )),
                        ErrorConsumer(2,
                            ResultHandler(
                                1
                            )
                        )
                    )
            }
        }


        /**
         * Uses the adapter's activity window and falls back to the tracker's current activity. The
         * getter runs, and logs, on every access, so applyHdrColorMode may look up the window more
         * than once.
         */
        val activityWindow: Window?
            get() {
                var window = activity?.window
                if (window == null && XYUtilsCenter.activityTracker.currentActivity != null) {
                    window = XYUtilsCenter.activityTracker.currentActivity?.window
                }
                AppLogger.info(logTag, "window is $window")
                return window
            }



        /**
         * Nothing changes unless the view is visible on screen, so a neighbouring page that
         * finishes loading off-screen leaves the visible page's mode alone. HDR mode needs API 34
         * (UPSIDE_DOWN_CAKE) or later and a bitmap with a gainmap; any other visible bitmap resets
         * the window to the default mode.
         */
        fun applyHdrColorMode(imageView: ImageView, bitmap: Bitmap) {
            if (ImageFileUtils.isViewVisibleOnScreen(imageView)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && bitmap.hasGainmap()) {
                    activityWindow?.colorMode =
                        ActivityInfo.COLOR_MODE_HDR
                    AppLogger.info(logTag, "setColorMode HDR")
                } else {
                    AppLogger.debug(
                        logTag,
                        "isScreenWideColorGamut: false"
                    )
                    AppLogger.debug("MaterialPreviewActivity", "set colorMode: COLOR_MODE_DEFAULT")
                    activityWindow?.colorMode = ActivityInfo.COLOR_MODE_DEFAULT
                    AppLogger.debug(
                        logTag,
                        "current colorMode: " + activityWindow?.colorMode
                    )
                }
            }
        }

        override fun animateEnter(
            activity: MaterialPreviewActivity,
            coordinateInfo: CoordinateInfo,
            coordinateCallback: BitmapSizeCalculator,
            topY: Float,
            scaleMode: SmartTouchLayout.ScaleMode
        ) {
            // findChildImage looks only for a PhotoView here, so GIF pages, which hold just a
            // drawee view, return without a transition, as do pages with no bound item.
            val itemData = item ?: return
            val root = rootLayout
            val realImageView: ImageView = findChildImage(root, false) ?: return
            PreviewEnterTransition.start(
                activity,
                root,
                coordinateInfo,
                coordinateCallback,
                topY,
                itemData,
                DrawableCheckAction(realImageView,1),
                SetBitmapAction(realImageView,1)
            )
        }
    }


}
