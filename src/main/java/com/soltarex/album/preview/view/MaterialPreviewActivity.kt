/*
 * Shows album media as a horizontal list that snaps to one page at a time. The list itself comes
 * from the shared MaterialSelectState, not from the intent; intent extras only choose the mode
 * (chat source, post source, or optional selection with a bottom strip). The companion's start
 * builds the intent and keeps the callback weakly. onCreate reads extras and shared state, binds
 * views, works out exit-animation geometry for the opening item, and wires the scroll, tap and
 * playback listeners. Idle scroll events refresh the index badge, strip, page indicator, color
 * mode and chat bar; selection changes go through an ItemCache coordinator and RxBus, and finish
 * resets the shared state.
 */
package com.soltarex.album.preview.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import bitmap.cache.BitmapSizeCalculator
import checker.DefaultMediaFormatChecker
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.soltarex.album.live.view.LivePhotoPlayView
import com.soltarex.album.preview.holder.LivePhotoItemHolder
import com.soltarex.album.select.core.MaterialSelectFragment
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.ScreenUtils
import com.lorvodex.xhstheme.R.color
import app.ui.anim.MetadataUtils
import app.ui.anim.ViewAnimations
import app.codec.AppHelper
import eventbus.RxBus
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import app.log.AppLogger
import app.log.LogLevel
import app.log.BusinessType
import pageevent.PreviewFinishEvent
import app.player.PlayerPool
import previewevent.LivePhotoPositionEvent
import previewevent.PreviewGoNextEvent
import app.preview.ImageFileUtils
import app.preview.PreDrawTransitionListener
import red.data.platform.tracker_lite.TrackLite
import app.media.ItemSelection
import app.media.ItemCache
import app.media.FileMetadata
import album.select.MaterialSelectState
import theme.ColorResolver
import widgets.toast.ToastDispatcher
import tracker.TrackEvent
import tracker.TrackerFactory
import playback.PlaybackEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.upload.SdkHelper

/**
 * 通用页面预览界面
 */
class MaterialPreviewActivity : AppCompatActivity() {

    // 启动入口，仅用于启动Activity
    companion object Launcher {
        // WeakReference持有Callback，防止内存泄漏
        @JvmField
        var callbackRef: WeakReference<BitmapSizeCalculator>? = null

        /**
         * 确认选中结果并返回
         */
        @JvmStatic
        fun confirmCachedSelection(activity: MaterialPreviewActivity) {
            // The shared picker decides the result. A picker holding items has its list returned
            // as is. A picker that exists but is empty falls back to the page now snapped on
            // screen. When the picker is null, the elvis return below leaves without calling
            // finishWithResult, so the activity stays open.
            val selectionCoordinator = MaterialSelectState.picker
            if (selectionCoordinator == null || selectionCoordinator.items.size != 0) {
                // 有选择项，直接返回结果
                activity.finishWithResult(selectionCoordinator?.items ?: return)
            } else {
                // Fallback path: the result list holds only the current item, so confirming with
                // nothing picked returns exactly one item.
                val resultList = LinkedList<Item>()
                val map = mutableMapOf<Int, Item>()
                val list = mutableListOf<Item?>()
                // getCurrentItem is null when the snap position is past the end of the adapter
                // list. In that case nothing is returned and the activity stays open.
                activity.getCurrentItem()?.let { item ->
                    if (item.imageMime) {
                        // logItemSize is called only for items whose imageMime flag is set.
                        ItemCache.logItemSize(item)
                    }
                    resultList.add(item)
                    map[resultList.size] = item
                    if (item.imageMime) {
                        ItemCache.logItemSize(item)
                    }
                    activity.finishWithResult(resultList)
                }
            }
        }

        /**
         * 设置实况照片是否播放
         */
        @JvmStatic
        fun setLivePhotoPlaying(activity: MaterialPreviewActivity, playing: Boolean) {
            // Acts only on the holder at the first visible adapter position. A layout manager that
            // is not linear, a missing holder or a page without the live photo container makes the
            // call do nothing.
            val recyclerViewItemView = activity.recyclerView
            val viewLayoutManager = recyclerViewItemView?.layoutManager
            if (viewLayoutManager is LinearLayoutManager) {
                val firstVisiblePosition = viewLayoutManager.findFirstVisibleItemPosition()
                val holder = activity.recyclerView?.findViewHolderForAdapterPosition(firstVisiblePosition)
                if (holder != null) {
                    val livePhotoContainer = holder.itemView.findViewById<FrameLayout>(R.id.livePhotoViewContainer)
                    if (livePhotoContainer != null) {
                        val livePhotoPlayView = livePhotoContainer.findViewById<LivePhotoPlayView>(R.id.livePhotoView)
                        // The status badge's visibility follows playing in both branches, before
                        // the player itself is touched.
                        ViewAnimations.showOrHideDefault(livePhotoContainer.findViewById<View>(R.id.livePhotoStatus), playing)
                        if (!playing) {
                            AppLogger.debug("LivePhotoPlayView", "stop() called")
                            val player = livePhotoPlayView.player
                            // stopPlayback runs when the view has no player or its player is
                            // playing; a paused player is left alone. The play status flag is
                            // cleared either way.
                            if (player == null || player.isPlaying) {
                                livePhotoPlayView.stopPlayback()
                            }
                            livePhotoPlayView.setLivePhotoPlayStatus(false)
                        } else {
                            livePhotoPlayView.setLivePhotoPlayStatus(true)
                        }
                    }
                }
            }
        }

        /**
         * 处理HDR显示逻辑(Android14+)
         */
        @JvmStatic
        fun applyHdrColorMode(activity: MaterialPreviewActivity, item: Item) {
            // The bitmap is decoded from item.filePath, given both as a path and as a parsed Uri,
            // on the calling thread. The decode happens before the version check, so it runs on
            // every API level.
            val imageBitmap = ImageFileUtils.decodeBitmap(item.filePath, Uri.parse(item.filePath))
            // HDR mode is set only on Android 14 (API 34) and up, where Bitmap.hasGainmap exists,
            // and only for a bitmap that carries a gainmap. Every other case, including a null
            // decode, resets the window to the default mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (imageBitmap?.hasGainmap() == true)) {
                activity.window?.colorMode = ActivityInfo.COLOR_MODE_HDR
            } else {
                activity.resetColorMode()
            }
        }

        /**
         * Broadcasts the new page index on RxBus. The scroll listener calls it only when the
         * settled page differs from lastPosition.
         */
        @JvmStatic
        fun notifyPositionChanged(position: Int) {
            AppLogger.debug("LivePhotoPlay", " update position: " + position)
            // 通知当前position
            RxBus.post(LivePhotoPositionEvent(position))
        }

        /**
         * The extras carry only flags, the position and the options. The media list is read in
         * onCreate from MaterialSelectState, so the caller must fill that first. A requestCode of
         * -1 means a plain startActivity, with no result delivered back.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            sourceStr: String,
            itemPosition: Int,
            dataType: String,
            optPreview: Boolean,
            options: Options?,
            isSupportGif: Boolean = false,
            callback: BitmapSizeCalculator?,
            requestCode: Int = -1,
            sessionId: String = "",
            fromNns: Boolean = false
        ) {
            Intent(activity, MaterialPreviewActivity::class.java).apply {
                putExtra("key_source_str", sourceStr)
                putExtra("key_item_position", itemPosition)
                putExtra("key_album_data_type", dataType)
                putExtra("key_opt_preview", optPreview)
                putExtra("key_options", options)
                putExtra("key_session_id", sessionId)
                putExtra("key_is_support_gif", isSupportGif)
                putExtra("key_is_from_nns", fromNns)
                if (requestCode != -1)
                    activity.startActivityForResult(this, requestCode)
                else
                    activity.startActivity(this)
                // The callback is stored after the launch call. A null callback leaves any earlier
                // callbackRef in place instead of clearing it.
                callback?.let {
                    callbackRef = WeakReference(it)
                }
            }
        }
    }

    // 源自页面常量
    private val sourceConst = "chat"

    /**
     * Main-looper handler that owns the chat auto-hide timer; onDestroy removes autoHideRunnable
     * from it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Hides the title and chat bar and clears controlsVisible. The scroll listener reads that flag
     * to decide whether a drag must bring the bars back.
     */
    private val autoHideRunnable = Runnable {
        AppLogger.debug("MaterialPreviewActivity", "hideControlBars: 隐藏控制栏")
        controlsVisible = false
        titleLayout?.let { view -> ViewAnimations.fadeOut(view) }
        chatBottomBar?.let { view -> ViewAnimations.fadeOut(view) }
    }
    /**
     * True while the chat controls are shown. Only chat-source paths change it: the runnable
     * above, the drag branch of the scroll listener and toggleControls.
     */
    @JvmField var controlsVisible = true
    /**
     * Delay in milliseconds before the chat controls fade out: 3000 ms, or 3 s after the last
     * scheduleAutoHide call.
     */
    private val autoHideDelay = 3000L

    // 工具栏及弹窗
    @JvmField var titleLayout: RelativeLayout? = null
    /**
     * Shown in every index style except add_style; updateSelectIndex swaps it with addBtnLayout.
     */
    private var selectableLayout: LinearLayout? = null
    private var selectedLayout: LinearLayout? = null
    @JvmField var indexText: TextView? = null
    private var selectText: TextView? = null
    @JvmField var selectIcon: ImageView? = null

    // RecyclerView
    @JvmField var touchLayout: SmartTouchLayout? = null
    @JvmField var recyclerView: RecyclerView? = null

    // LayoutManager & Adapter
    @JvmField var layoutManager: LinearLayoutManager? = null
    /**
     * Assigned in step 4 of onCreate. onConfigurationChanged and onDestroy use it, and reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MaterialPreviewAdapterV2

    // RxJava
    private val disposables = CompositeDisposable()

    // 页面常量
    @JvmField var initialPosition = 0
    /**
     * Page index seen at the previous idle scroll. It is -1 until onCreate sets it to
     * initialPosition, so settling on the opening page is not treated as a page change.
     */
    private var lastPosition = -1
    @JvmField var dataType = "all"
    /**
     * Offset added to the selected index shown in indexText, taken from
     * MaterialSelectState.selectMode.
     */
    private var startIndex = 0
    private var supportsGif = false
    @JvmField var optPreview = false
    private var fromNns = false
    @JvmField var sourceStr = ""

    // 底部View相关
    private var backBtn: ImageView? = null
    private var selectBtn: FrameLayout? = null
    private var addBtnLayout: LinearLayout? = null
    // 底部View
    @JvmField var bottomView: MaterialPreviewBottomView? = null
    @JvmField var chatBottomBar: ChatImagePreviewBottomBar? = null
    @JvmField var pageIndicator: TextView? = null

    private var options: Options? = null
    private var selectedList: LinkedList<Item>? = null
    /**
     * Pending items from shared state; toggleSelection refuses any item already in this list, with
     * a toast.
     */
    private var selectedItems: ArrayList<Item> = arrayListOf()
    /**
     * Optional listener that can disable an item for selection and can supply an item's selected
     * index ahead of the coordinator.
     */
    private var selectCallback: MaterialSelectFragment.ItemActionListener? = null

    /**
     * Stops the horizontal list on one page at a time; getSnapPosition asks it for the page view
     * to find the current index.
     */
    private val snapHelper = PagerSnapHelper()

    // 重置色彩模式
    private fun resetColorMode() {
        AppLogger.debug("MaterialPreviewActivity", "isScreenWideColorGamut: false")
        AppLogger.debug("MaterialPreviewActivity", "set colorMode: COLOR_MODE_DEFAULT")
        // Called on create, when an image page has no gainmap, and when settling on a page whose
        // image flag is set. HDR mode set for one page is therefore dropped on those pages.
        window.colorMode = ActivityInfo.COLOR_MODE_DEFAULT
        AppLogger.debug("MaterialPreviewActivity", "current colorMode: ${window.colorMode}")
    }

    /**
     * The relayout work runs only on devices that one of two reflective checks reports as
     * foldable. On other devices the method returns after the super call and logging.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.info("MaterialPreviewActivity", "onConfigurationChanged called")
        // 判断是否为折叠屏设备
        val isOplusFold = try {
            // Each reflection failure caught below is logged and counted as not foldable, and a
            // non-Boolean result also becomes false.
            val managerClass = Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val manager = managerClass.getMethod("getInstance").invoke(null)
            val hasFeature = managerClass.getDeclaredMethod("hasFeature", String::class.java)
                .invoke(manager, "oplus.hardware.type.fold")
            hasFeature as? Boolean ?: false
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            false
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            false
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            false
        }
        // Second check, reached only when the first one said no. Any Throwable here counts as not
        // foldable and ends the method.
        if (!isOplusFold) {
            var isFoldable = false
            try {
                val deviceInfoClass = Class.forName("android.util.FtDeviceInfo")
                // getDeviceType is invoked as a static method, so the class object passed as the
                // receiver is ignored by Method.invoke.
                val deviceType = deviceInfoClass.getMethod("getDeviceType").invoke(deviceInfoClass)
                AppLogger.debug("CapaFoldScreenUtil", "getDeviceType=$deviceType")
                isFoldable = deviceType == "foldable"
            } catch (e: Throwable) {
                AppLogger.error("CapaFoldScreenUtil", "throwable is $e, stackTrace is ${e.printStackTrace()}")
            }
            if (!isFoldable) return
        }
        // Clearing clipBounds lets the snapped page draw over its full new bounds.
        // notifyItemChanged then binds it again after the window size change.
        recyclerView?.findViewHolderForAdapterPosition(getSnapPosition())?.itemView?.clipBounds = null
        touchLayout?.requestLayout()
        touchLayout?.invalidate()
        adapter.notifyItemChanged(getSnapPosition())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("MaterialPreviewActivity", "onCreate called")
        // Starts in the default color mode; HDR is switched on later, only for a gainmap image
        // page reached by scrolling.
        resetColorMode()
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val window = this.window
        val transparentColor = ColorResolver.getColor(color.xhsTheme_colorTransparent)
        window?.run {
            // These layout flags let content extend under the status bar. The title's top margin,
            // set in step 3, then moves it back below the bar.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = transparentColor
        }
        // These assignments run after the transparent status bar color above, so both system bars
        // end up black.
        this.window.statusBarColor = Color.BLACK
        this.window.navigationBarColor = Color.BLACK
        setContentView(R.layout.capa_activity_material_preview)

        // 1、初始化intent参数
        dataType = intent.getStringExtra("key_album_data_type") ?: "all"
        initialPosition = intent.getIntExtra("key_item_position", 0)
        supportsGif = intent.getBooleanExtra("key_is_support_gif", false)
        optPreview = intent.getBooleanExtra("key_opt_preview", false)
        sourceStr = intent.getStringExtra("key_source_str") ?: ""
        // The selection list, pending items, start index and listener all come from
        // MaterialSelectState rather than the intent, so they reflect whatever the caller stored
        // there before start.
        selectedList = MaterialSelectState.picker?.items
        selectedItems = MaterialSelectState.pendingItems
        startIndex = MaterialSelectState.selectMode
        selectCallback = MaterialSelectState.selectListener
        options = intent.getParcelableExtra<Options>("key_options")
        intent.getStringExtra("key_session_id")

        fromNns = intent.getBooleanExtra("key_is_from_nns", false)
        touchLayout = findViewById<SmartTouchLayout?>(R.id.previewRootView)

        // With a source coordinate, the enter animation id is 0 and the black background during
        // measuring is turned off. Without one, the page slides in from the right. Both cases use
        // the same right-out exit animation.
        if (options?.materialCoordinate != null) {
            touchLayout?.setBlackBackgroundWhenMeasure(false)
            overridePendingTransition(
                0, R.anim.capa_activity_right_out
            )
        } else {
            overridePendingTransition(
                R.anim.capa_activity_right_in, R.anim.capa_activity_right_out
            )
        }

        // 2、初始化View
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        recyclerView = findViewById<RecyclerView?>(R.id.previewItemRecyclerView)
        titleLayout = findViewById<RelativeLayout?>(R.id.titleLayout)
        backBtn = findViewById<ImageView?>(R.id.backBtn)
        selectableLayout = findViewById<LinearLayout?>(R.id.selectableLayout)
        selectBtn = findViewById<FrameLayout?>(R.id.selectBtn)
        selectIcon = findViewById<ImageView?>(R.id.selectIcon)
        indexText = findViewById<TextView?>(R.id.itemIndex)
        selectText = findViewById<TextView?>(R.id.selectTv)
        addBtnLayout = findViewById<LinearLayout?>(R.id.addBtn)
        bottomView = findViewById<MaterialPreviewBottomView?>(R.id.bottomGoNextView)
        chatBottomBar = findViewById<ChatImagePreviewBottomBar?>(R.id.chatPreviewBottomBar)

        selectedLayout = findViewById<LinearLayout?>(R.id.selectedLayout)
        pageIndicator = findViewById<TextView?>(R.id.pageIndicator)

        // The snap helper is attached after the layout manager is set, and getSnapPosition needs
        // both.
        recyclerView?.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(recyclerView)

        // 3、设置View参数
        titleLayout?.post {
            // The title bar sits below the status bar.
            var statusBarHeight = 0
            // status_bar_height is looked up by name in the platform resources. An id of 0 means
            // it was not found, and the margin stays 0.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                statusBarHeight = resources.getDimensionPixelSize(identifier)
            }
            titleLayout?.let { view ->
                try {
                    val layoutParams = view.layoutParams
                        ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (24 * resources.displayMetrics.density).toInt()) // the theme's 24dp text size
                    // The margin is written as a FrameLayout top margin. Params of any other type
                    // are replaced by FrameLayout params that keep only the width and height.
                    if (layoutParams is FrameLayout.LayoutParams) {
                        layoutParams.topMargin = statusBarHeight
                        view.layoutParams = layoutParams
                    } else {
                        val frameLayoutParams = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
                        frameLayoutParams.topMargin = statusBarHeight
                        view.layoutParams = frameLayoutParams
                    }
                } catch (e: Exception) {
                    AppLogger.error("MaterialPreviewActivity", "adjustTitleLayoutMargin: Failed to adjust title layout margin", e)
                }
            }
        }

        backBtn?.setOnClickListener { onBackPressed() }
        selectBtn?.setOnClickListener(com.google.android.material.search.DispatchingClickListener(this@MaterialPreviewActivity, 2))
        // The add button toggles the snapped page through the picker; nothing happens when the
        // picker is null.
        addBtnLayout?.setOnClickListener {
            val position = getSnapPosition()
            if (position != -1) MaterialSelectState.picker?.let { toggleSelection(it, position) }
        }

        // 4、初始化Adapter
        @Suppress("UNCHECKED_CAST")
        adapter = MaterialPreviewAdapterV2(MaterialSelectState.selectedItems as ArrayList<FileMetadata>, null)

        adapter.animatedGifEnabled = supportsGif
        adapter.filterType = dataType
        adapter.progressObserverEnabled = optPreview

        recyclerView?.adapter = adapter
        // Keeps up to four detached item views cached, so pages next to the current one can come
        // back without binding again.
        recyclerView?.setItemViewCacheSize(4)
        // Jumps to the tapped item without animation. Until the first layout, findSnapView finds
        // no view, so getSnapPosition gives 0.
        recyclerView?.scrollToPosition(initialPosition)

        // 5、计算Item动画参数
        MaterialSelectState.selectedItems.getOrNull(initialPosition)?.let { item ->
            val itemWidth = options?.materialCoordinate?.let { it.materialWidth } ?: MaterialSelectState.seed
            val itemHeight = options?.materialCoordinate?.let { it.materialHeight } ?: MaterialSelectState.seed
            // Screen location of the thumbnail. A null mapper or a null result skips the sizing
            // below and turns the exit animation off.
            val location = MaterialSelectState.bucketMapper?.invoke(item)
            val locationApplied = location?.let { itemLocation ->
                val itemSize = if (item.image) {
                    val contentUri = item.file.getUsefulUri() ?: Uri.EMPTY
                    var videoWidth = item.width
                    // A stored width of 0 or less falls back to the retriever's width key, and a
                    // missing value falls back to 0; the height is handled the same way.
                    if (videoWidth <= 0) {
                        videoWidth = MetadataUtils.extractMetadata(
                            this,
                            contentUri,
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                            Int::class.java
                        ) as Int? ?: 0
                    }
                    var videoHeight = item.height
                    if (videoHeight <= 0) {
                        videoHeight = MetadataUtils.extractMetadata(
                            this,
                            contentUri,
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                            Int::class.java
                        ) as Int? ?: 0
                    }
                    val videoPath = item.file.path
                    // 仅在设备等级足够时读取视频旋转角度
                    val rotation =
                        if (AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).level.value > 3) {
                            var retriever: MediaMetadataRetriever? = null
                            try {
                                retriever = MediaMetadataRetriever()
                                retriever.setDataSource(videoPath)
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                                    ?.toIntOrNull() ?: 0
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                0
                            } finally {
                                // The retriever is released in finally, whether the read succeeded
                                // or threw.
                                retriever?.release()
                            }
                        } else {
                            0
                        }
                    // A rotation of 90 or 270 swaps the sides: a 1920 by 1080 stream with rotation
                    // 90 gives Size(1080, 1920).
                    val (widthOrHeight, heightOrWidth) = if (rotation == 90 || rotation == 270) {
                        videoHeight to videoWidth
                    } else {
                        videoWidth to videoHeight
                    }
                    Size(widthOrHeight, heightOrWidth)
                } else {
                    val imagePath = item.file.path
                    // takeIf yields null for a missing path or a directory, and the size then
                    // becomes 0 by 0.
                    val imageFile = File(imagePath).takeIf { it.isFile }
                    val originalSize = if (imageFile != null) {
                        try {
                            val boundsOptions = BitmapFactory.Options()
                            // inJustDecodeBounds reads only the header, filling outWidth and
                            // outHeight without allocating pixels. A file that cannot be decoded
                            // leaves both at -1.
                            boundsOptions.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(imageFile.absolutePath, boundsOptions)
                            Size(boundsOptions.outWidth, boundsOptions.outHeight)
                        } catch (e: Exception) {
                            Size(0, 0)
                        }
                    } else {
                        null
                    }
                    val orientationPath = item.file.path
                    val orientation = try {
                        // EXIF orientation values 3, 6 and 8 map to 180, 90 and 270 degrees. Every
                        // other value, including the mirrored ones and the 0 default for a missing
                        // tag, gives 0.
                        when (ExifInterface(orientationPath).getAttributeInt("Orientation", 0)) {
                            3 -> 180
                            6 -> 90
                            8 -> 270
                            else -> 0
                        }
                    } catch (e: IOException) {
                        // A file ExifInterface cannot open is logged as a warning and treated as
                        // unrotated.
                        AppLogger.log(
                            BusinessType.APP_LOG,
                            "CapaMediaUtils",
                            "Failed to get image orientation from file: ".plus(orientationPath),
                            e,
                            LogLevel.Warn
                        )
                        0
                    } catch (e: Exception) {
                        AppLogger.log(
                            BusinessType.APP_LOG,
                            "CapaMediaUtils",
                            "Unexpected error getting image orientation: ".plus(orientationPath),
                            e,
                            LogLevel.Warn
                        )
                        0
                    }
                    val width = originalSize?.width ?: 0
                    val height = originalSize?.height ?: 0
                    // An image stored as 4000 by 3000 with EXIF orientation 6 comes out as
                    // Size(3000, 4000).
                    val (widthOrHeight, heightOrWidth) = if (orientation == 90 || orientation == 270) {
                        height to width
                    } else {
                        width to height
                    }
                    Size(widthOrHeight, heightOrWidth)
                }
                val materialWidth = itemSize.width
                val materialHeight = itemSize.height
                AppLogger.debug("ExitAnimation", "get item width is: $itemWidth materialWidth: $materialWidth materialHeight: $materialHeight")
                val maxWidth = ScreenUtils.getScreenWidth(this)
                // The height is scaled from the item's own width and height when its width is
                // known, and otherwise from the size above. For example, a screen 1080 wide and
                // an item of 3000 by 4000 give a maxHeight of 1440.
                val maxHeight = if (item.width > 0) (maxWidth * (item.height.toFloat() / item.width)) else (maxWidth * (materialHeight.toFloat() / materialWidth))
                // Landscape material scales by height, anything else by width. Example: a portrait
                // item with a 300-wide thumbnail on a 1080 screen gives 300/1080, about 0.278. A
                // 4000 by 3000 item with a 200-high thumbnail gives maxHeight 810 and a scale of
                // about 0.247.
                val scale = if (materialWidth > materialHeight) (itemHeight / maxHeight) else (itemWidth / maxWidth.toFloat())
                // These fields feed the touch layout's exit animation: the thumbnail size, its
                // location and the scale computed above.
                touchLayout?.let {
                    val (locationX, locationY) = itemLocation
                    it.itemWidth = itemWidth
                    it.itemHeight = itemHeight
                    it.locationX = locationX
                    it.locationY = locationY
                    it.exitAnimEnabled = true
                    it.scale = scale
                }
            }
            // locationApplied is Unit when a location was applied to the layout. It is null when
            // the mapper gave no location or touchLayout is null.
            if (locationApplied == null) {
                AppLogger.debug("ExitAnimation", "get location is null, item invisible exit directly")
                touchLayout?.exitAnimEnabled = false
            }
        }

        // 6、设置页面埋点 && 滑动监听 && 初始化底部View
        adapter.recyclerView = recyclerView
        // lastPosition starts at initialPosition, so the first idle scroll on the opening page
        // neither tracks an impression nor posts a position change.
        lastPosition = initialPosition
        updateSelectIndex(initialPosition)
        recyclerView?.postDelayed(androidx.room.e(this, 5), 500L)
        val tracker = TrackerFactory.getTracker()
        val trackParams = HashMap<String, Any>()
        // The impression is built and sent while holding the tracker's monitor. The scroll
        // listener sends one with the same point id each time the settled page changes.
        synchronized(tracker) {
            val trackEvent = TrackEvent()
            trackEvent.source = TrackEvent.TrackSource.NATIVE
            trackEvent.pointId = 89643
            trackEvent.extra = null
            trackEvent.pageName = "chat_image_viewer_page"
            trackEvent.action = TrackLite.TrackAction.IMPRESSION
            trackEvent.params = trackParams
            tracker.track(trackEvent)
        }
        // Page taps reported by the adapter go to toggleControls.
        adapter.selectionCallback = { toggleOnly, show -> toggleControls(toggleOnly, show) }
        touchLayout?.setEventListener(TouchLayoutCallback(this))

        // All page-change work happens when scrolling settles to idle; dragging only brings hidden
        // chat controls back.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                AppLogger.debug("MaterialPreviewActivity", "onScrollStateChanged() called with: recyclerView = $recyclerView, newState = $newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapPosition = getSnapPosition()
                    // Guards: a snap position of -1, or one past the end of the adapter list,
                    // stops the idle handling and leaves lastPosition unchanged.
                    if (snapPosition == -1) return
                    if (snapPosition >= adapter.items.size) return

                    if (lastPosition != snapPosition) {
                        val scrollTracker = TrackerFactory.getTracker()
                        val scrollTrackParams = HashMap<String, Any>()
                        synchronized(scrollTracker) {
                            val trackEvent = TrackEvent()
                            trackEvent.source = TrackEvent.TrackSource.NATIVE
                            trackEvent.pointId = 89643
                            trackEvent.extra = null
                            trackEvent.pageName = "chat_image_viewer_page"
                            trackEvent.action = TrackLite.TrackAction.IMPRESSION
                            trackEvent.params = scrollTrackParams
                            scrollTracker.track(trackEvent)
                        }
                        notifyPositionChanged(snapPosition)
                        // A non-Item entry returns from the listener here, before lastPosition and
                        // the index badge are updated.
                        val currentItem = adapter.items.getOrNull(snapPosition) as? Item ?: return
                        // Pages with the image flag show the title, show the bottom strip when the
                        // picker holds items, and reset color mode. imageMime pages get the HDR
                        // check instead.
                        if (currentItem.image) {
                            titleLayout?.let { view -> ViewAnimations.fadeIn(view) }

                            if (optPreview && !MaterialSelectState.picker?.items.isNullOrEmpty()) bottomView?.let { view -> ViewAnimations.fadeIn(view) }
                            // 滑动到视频时恢复色彩模式
                            resetColorMode()
                        } else if (currentItem.imageMime) {
                            applyHdrColorMode(this@MaterialPreviewActivity, currentItem)
                        }
                    }
                    // Reached on every idle, including settling back on the same page, so the
                    // badge, strip, indicator and chat bar are refreshed even without a page
                    // change.
                    lastPosition = snapPosition
                    updateSelectIndex(snapPosition)
                    if (optPreview) {
                        (adapter.items.getOrNull(snapPosition) as? Item)?.let { updateBottomViewItem(it) }
                    }
                    if (isPostSource()) updatePageIndicator(snapPosition)
                    if (sourceStr == sourceConst) {
                        // In chat mode the bottom bar is pointed at the settled item's file path.
                        val chatPosition = getSnapPosition()
                        getCurrentItem()?.let { item ->
                            chatBottomBar?.setCurrentImageUrl(item.filePath)
                            AppLogger.debug("MaterialPreviewActivity", "updateChatBottomBarImage: 更新图片URL=${item.filePath}, position=$chatPosition")
                        }
                    }

                    // Settling restarts the 3 s timer only while the controls are visible.
                    if (sourceStr == sourceConst && controlsVisible) {
                        scheduleAutoHide()
                    }
                }
                // Dragging while the chat controls are hidden shows them again and starts a new
                // auto-hide timer.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && sourceStr == sourceConst && !controlsVisible) {
                    // 显示控制栏
                    AppLogger.debug("MaterialPreviewActivity", "showControlBars: 显示控制栏")
                    controlsVisible = true
                    titleLayout?.let { view -> ViewAnimations.fadeIn(view) }
                    if (sourceStr == sourceConst) {
                        chatBottomBar?.let { view -> ViewAnimations.fadeIn(view) }
                    }
                    scheduleAutoHide()
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLogger.debug("MaterialPreviewActivity", "onScrolled() called with: recyclerView = $recyclerView, dx = $dx, dy = $dy")
            }
        })

        // 聊天来源页面底部导航栏
        if (sourceStr == sourceConst) {
            // Chat mode shows the chat bar for the opening item, hides the selection strip and
            // starts the first timer, because no scroll has happened yet.
            chatBottomBar?.let { ViewAnimations.show(it) }

            (MaterialSelectState.selectedItems.getOrNull(initialPosition) as? Item)?.let { item ->
                chatBottomBar?.setCurrentImageUrl(item.filePath)
                AppLogger.debug("MaterialPreviewActivity", "initChatBottomBar: 设置初始图片URL=${item.filePath}, position=$initialPosition")
            }

            // A download click sends a click event and restarts the auto-hide timer; the path is
            // only logged.
            chatBottomBar?.setOnDownloadClickListener { path ->
                val downloadTracker = TrackerFactory.getTracker()
                val downloadParams = HashMap<String, Any>()
                synchronized(downloadTracker) {
                    val event = TrackEvent()
                    event.source = TrackEvent.TrackSource.NATIVE
                    event.pointId = 89644
                    event.pageName = null
                    event.elementName = "chat_download_button"
                    event.action = TrackLite.TrackAction.CLICK
                    event.params = downloadParams
                    downloadTracker.track(event)
                }
                AppLogger.info("MaterialPreviewActivity", "图片下载成功: $path")
                onImageDownloaded()
            }
            scheduleAutoHide()
            bottomView?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
        } else if (optPreview) {
            // The strip is anchored at the opening item's index in the picker list, or -1 when
            // that item is not picked. selectableCount is the picker threshold, or -1 without a
            // picker.
            bottomView?.let { ViewAnimations.show(it) }

            val position = MaterialSelectState.selectedItems.getOrNull(initialPosition)?.let { item -> selectedList?.indexOf(item) } ?: -1
            bottomView?.updateItems(
                items = selectedList ?: LinkedList(),
                anchor = true,
                select = position,
                selectableCount = MaterialSelectState.picker?.run { threshold } ?: -1
            )
            bottomView?.setListener(BottomViewCallback(this))

            if (MaterialSelectState.initialized) {
                if (selectedList?.isEmpty() == true &&
                    initialPosition in 0 until MaterialSelectState.selectedItems.size) {
                    MaterialSelectState.selectedItems[initialPosition]
                }
                // For fromNns the next button is hidden here, and updateNextButtonVisibility
                // leaves it untouched afterwards.
                if (fromNns) bottomView?.let { view -> ViewAnimations.hideOrGone(view.goNextTv, false, 0L, 7) }
                updateNextButtonVisibility(MaterialSelectState.picker)
            }
            chatBottomBar?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
        } else {
            // Neither chat mode nor optPreview: both bottom bars are hidden.
            bottomView?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
            chatBottomBar?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
        }

        // 八、处理预览的预绘制监听
        touchLayout?.let { v ->
            val viewTreeObserver = v.viewTreeObserver
            viewTreeObserver.addOnPreDrawListener(PreDrawTransitionListener(v, viewTreeObserver, this))
        }

        // 九、处理页码指示器可见性（仅笔记来源显示）
        if (isPostSource()) {
            // Post source shows the "n/total" indicator only when there is more than one item.
            if (MaterialSelectState.selectedItems.size > 1) {
                pageIndicator?.let { ViewAnimations.show(it) }
                updatePageIndicator(initialPosition)
            } else {
                pageIndicator?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
            }
        }

        // 十、笔记/聊天来源隐藏右上角已选中内容
        if (sourceStr.equals("post") || sourceStr == sourceConst) {
            selectedLayout?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
        }
        getSelectPageCfg()

        // Playback events are handled on the main thread. The empty error handler drops errors,
        // and the subscription is disposed in onDestroy.
        RxBus.observe(PlaybackEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playbackEvent -> onPlaybackEvent(playbackEvent) }, { })
            .let(disposables::add)
    }

    override fun onDestroy() {
        AppLogger.debug("MaterialPreviewActivity", "onDestroy called")
        super.onDestroy()
        // Adapter subscriptions are disposed first. Then live photo holders still attached to the
        // list are destroyed; findViewHolderForAdapterPosition returns null for pages with no
        // attached holder, so only attached ones are reached.
        adapter.disposables.dispose()
        AppLogger.debug("MaterialPreviewAdapterV2", "onActivityDestroy called")
        adapter.disposables.dispose()
        if (adapter.livePhotoBound) {
            AppLogger.info("MaterialPreviewAdapterV2", "release LivePhotoPlayer")
            adapter.recyclerView?.let { adapterRecyclerView ->
                try {
                    val itemCount = adapter.itemCount
                    for (i in 0 until itemCount) {
                        val holder = adapterRecyclerView.findViewHolderForAdapterPosition(i)
                        if (holder is LivePhotoItemHolder) {
                            holder.onDestroy()
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.error("MaterialPreviewAdapterV2", "release LivePhotoPlayer meet error")
                }
            }
        }
        // Removing the pending task stops the auto-hide runnable from touching views after
        // destroy.
        handler.removeCallbacks(autoHideRunnable)
        disposables.dispose()
    }

    /**
     * True only for the exact source string "post".
     */
    fun isPostSource(): Boolean = sourceStr in arrayOf("post")

    // 1. 处理Activity结束
    override fun finish() {
        // After finishing, a PreviewFinishEvent is posted and the shared selection state is reset.
        // The listener, pending items, mapper, picker and page config are cleared and the format
        // checker is replaced, so a later start must fill it again.
        super.finish()
        RxBus.post(PreviewFinishEvent())
        MaterialSelectState.selectListener = null
        MaterialSelectState.pendingItems.clear()
        MaterialSelectState.bucketMapper = null
        MaterialSelectState.picker = null
        MaterialSelectState.store = DefaultMediaFormatChecker()
        MaterialSelectState.pageConfig = null
    }

    override fun onDetachedFromWindow() {
        AppLogger.debug("MaterialPreviewActivity", "onDetachedFromWindow called")
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        AppLogger.debug("MaterialPreviewActivity", "onPause called")
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.debug("MaterialPreviewActivity", "onRestart called")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug("MaterialPreviewActivity", "onResume called")
    }

    override fun onStart() {
        super.onStart()
        AppLogger.debug("MaterialPreviewActivity", "onStart called")
    }

    override fun onStop() {
        AppLogger.debug("MaterialPreviewActivity", "onStop called")
        super.onStop()
        AppLogger.debug("MaterialPreviewActivity", "release xav player")
        // Every pooled player is polled and released until the pool is empty. This happens on each
        // stop, not only on destroy.
        val playerPool = PlayerPool.SingletonHolder.INSTANCE
        while (true) {
            val players = playerPool.players
            if (players.isEmpty()) return
            players.poll()?.release()
        }
    }

    /**
     * Falls back to a new default config when none is set in shared state.
     */
    fun getSelectPageCfg(): MaterialSelectPageCfg = MaterialSelectState.pageConfig ?: MaterialSelectPageCfg()

    // 2. 选中该item
    private fun addToSelection(item: Item, coordinator: ItemCache, position: Int) {
        ItemCache.logItemSize(item)
        val selectedItems = coordinator.items
        selectedItems.add(item)
        coordinator.addItem(item)
        // isFull is read after the add, so the selection event reports a state that includes this
        // item.
        val isFull = coordinator.isFull()
        RxBus.post(ItemSelection(item, true, isFull))
        // 更新UI
        if (optPreview) {
            bottomView?.updateItems(
                items = coordinator.items,
                anim = selectedItems.size == 1,
                selectableCount = MaterialSelectState.picker?.run { threshold } ?: -1
            )
            updateBottomViewItem(item)
            bottomView?.let { ViewAnimations.show(it) }
        } else {
            finish()
        }
        updateSelectIndex(position)
    }

    // 切换该item的选中状态
    fun toggleSelection(coordinator: ItemCache, position: Int) {
        // Checks run in this order: already pending, disabled by the listener, invalid media, too
        // short, zero size, unsupported format. The first failure shows a toast and stops.
        if (position == -1) return
        val item = adapter.items.getOrNull(position) as? Item ?: return
        if (selectedItems.contains(item)) {
            ToastDispatcher.showResource(R.string.capa_item_already_selected)
            return
        }
        val disableConfig = selectCallback?.getDisableConfig(item)
        if (disableConfig != null && !disableConfig.enable) {
            ToastDispatcher.showMessage(disableConfig.disableClickToast)
            return
        }
        // Media is invalid when the path is empty, the file is missing or neither flag is set.
        // imageMime items skip the duration check. Example: an item with the image flag and a
        // duration of 800 gives VIDEO_MEDIA_TOO_LESS.
        val checkResult = when {
            item.filePath.isEmpty() || !item.file.exists() || !(item.image || item.imageMime) -> {
                MediaCheckResult.MEDIA_NOT_VALID
            }
            item.imageMime -> MediaCheckResult.IMAGE_MEDIA_NORMAL
            item.retrieveDuration() < 1000 -> {
                MediaCheckResult.VIDEO_MEDIA_TOO_LESS.apply {
                    toastMsg = getString(R.string.capa_video_duration_less_tip)
                }
            }
            else -> MediaCheckResult.VIDEO_MEDIA_NORMAL
        }
        if (!checkResult.isNormalMedia) {
            checkResult.showToast()
            return
        }
        // A width or height of 0 or less skips straight to the size-invalid toast at the end.
        if (item.width > 0 && item.height > 0) {
            if (item.image && !MaterialSelectState.store.isVideoSupported(item.file.path)) {
                ToastDispatcher.showResource(R.string.capa_video_format_not_supported)
                return
            } else if (item.imageMime && !MaterialSelectState.store.isImageSupported(item.file.path)) {
                ToastDispatcher.showResource(R.string.capa_image_format_not_supported)
                return
            }
            // In add_style a tap always adds. In other styles, a coordinator position of 1 or more
            // means the item is already picked, and the tap removes it.
            val isRemoved = if (MaterialSelectState.indexStyle == "add_style") false else coordinator.getItemPosition(adapter.items[position] as Item) >= 1
            val isFull = coordinator.isFull()
            if (isRemoved) {
                coordinator.removeItem(item)
                coordinator.removeItemAndReindex(item)
                RxBus.post(ItemSelection(item, false, isFull))
                refreshBottomView(coordinator)
                updateSelectIndex(position)
            } else {
                // When the picker is full, an add can still go through under the flagged stage
                // rules: stages 1 and 2 accept imageMime items and reject others with the slides
                // tip. Any other stage, or no flag, shows the max tip with the threshold.
                if (coordinator.isFull()) {
                    if (MaterialSelectState.initialized && coordinator.flagState == true) {
                        val selectionLimitStage = coordinator.loadState
                        when {
                            selectionLimitStage != 1 && selectionLimitStage != 2 -> {
                                ToastDispatcher.showMessage(resources.getString(R.string.capa_album_max_select_video_tip_two, coordinator.threshold))
                            }
                            item.imageMime -> addToSelection(item, coordinator, position)
                            else -> ToastDispatcher.showMessage(resources.getString(R.string.capa_slides_max_select_video_tip))
                        }
                    } else {
                        ToastDispatcher.showMessage(resources.getString(R.string.capa_album_max_select_video_tip_two, coordinator.threshold))
                    }
                } else {
                    addToSelection(item, coordinator, position)
                }
            }
            if (MaterialSelectState.initialized) updateNextButtonVisibility(coordinator)
            getSelectPageCfg()
        } else {
            ToastDispatcher.showResource(R.string.capa_image_size_invalid)
        }
    }

    fun refreshBottomView(coordinator: ItemCache) {
        if (optPreview) {
            // anim is requested only when the list has just become empty.
            val isJustClear = coordinator.items.size == 0
            val contentList = coordinator.items
            bottomView?.updateItems(
                items = contentList,
                anim = isJustClear,
                selectableCount = MaterialSelectState.picker?.run { threshold } ?: -1)
            bottomView?.let { ViewAnimations.show(it) }
        }
    }

    // 调整底部View下一步按钮的可见性
    fun updateNextButtonVisibility(coordinator: ItemCache?) {
        // Acts only when flagState is true: stages 2 and 3 hide the next button and any other
        // stage shows it. fromNns leaves the button untouched.
        if (coordinator?.flagState == true) {
            val selectionLimitStage = coordinator.loadState
            if (selectionLimitStage == 2 || selectionLimitStage == 3) {
                if (!fromNns) bottomView?.goNextTv?.let { view -> ViewAnimations.showOrHideDefault(view, false) }
            } else {
                if (!fromNns) bottomView?.goNextTv?.let { view -> ViewAnimations.showOrHideDefault(view, true) }
            }
        }
    }

    // 更新底部View当前选中的item
    private fun updateBottomViewItem(item: Item) {
        // Highlights the item in the strip and redraws the previous highlight. pendingItem then
        // remembers this item for the next call; indexOf gives -1 when the item is not in the
        // strip.
        bottomView?.let { view ->
            view.selectedItem = item
            view.selectedPosition = view.items.indexOf(item)
            view.refreshItem(view.selectedPosition)
            view.pendingItem?.let { lastItem ->
                view.refreshItem(view.items.indexOf(lastItem))
            }
            view.pendingItem = view.selectedItem
        }
    }

    // 1、更新选中序号
    fun updateSelectIndex(position: Int) {
        // Post and chat sources never show the selected layout, so the rest is skipped for them.
        if (sourceStr.equals("post") || sourceStr == sourceConst) {
            // 笔记/聊天来源隐藏已选布局
            selectedLayout?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
            return
        }
        val coordinator = MaterialSelectState.picker
        // The listener's index wins when it is 0 or more; otherwise the coordinator position is
        // used. A missing picker or an out-of-range position gives -1.
        val selectedIndex = if (coordinator == null || position < 0 || position >= adapter.items.size) -1 else {
            val positionItem = adapter.items[position] as Item
            val callbackSelectedIndex = selectCallback?.selectedIndexOf(positionItem) ?: -1
            if (callbackSelectedIndex >= 0) callbackSelectedIndex else coordinator.getItemPosition(positionItem)
        }
        // The badge shows startIndex plus the index and is visible only when the index is above 0;
        // the plain select icon shows otherwise. Example: index 2 with startIndex 0 shows 2, while
        // index 0 hides the badge.
        indexText?.text = (startIndex + selectedIndex).toString()
        indexText?.let { ViewAnimations.showOrHideDefault(it, selectedIndex > 0) }
        SdkHelper.setVisibleIf(selectIcon, !(selectedIndex > 0), null)
        indexText?.requestLayout()
        // add_style shows the add button and hides the select layout; other styles do the reverse.
        // The alpha checks also treat a view that faded out as hidden.
        if (MaterialSelectState.indexStyle == "add_style") {
            if (addBtnLayout?.visibility == View.INVISIBLE || addBtnLayout?.alpha == 0.0f || addBtnLayout?.visibility == View.GONE) {
                addBtnLayout?.let { ViewAnimations.show(it) }
            }
            if (selectableLayout?.visibility == View.VISIBLE || (selectableLayout?.alpha ?: 0f) > 0f) {
                selectableLayout?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
            }
        } else {
            if (selectableLayout?.visibility == View.INVISIBLE || selectableLayout?.alpha == 0.0f || selectableLayout?.visibility == View.GONE) {
                selectableLayout?.let { ViewAnimations.show(it) }
            }
            if (addBtnLayout?.visibility == View.VISIBLE || (addBtnLayout?.alpha ?: 0f) > 0f) {
                addBtnLayout?.let { ViewAnimations.hideOrGone(it, false, 0L, 7) }
            }
        }
    }

    // 2、计算锁定的position
    fun getSnapPosition(): Int = snapHelper.findSnapView(layoutManager)?.let { viewPosition -> layoutManager?.getPosition(viewPosition) } ?: 0

    /**
     * The cast returns null for an out-of-range position; an entry of another type throws
     * ClassCastException.
     */
    private fun getCurrentItem(): Item? = adapter.items.getOrNull(getSnapPosition()) as Item?

    // 3、完成预览的时候，返回选中的图片resultList
    private fun finishWithResult(list: LinkedList<Item>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "album_select_result",
            ArrayList(list)
        )
        intent.putExtra("from_preview_go_next", true)
        setResult(Activity.RESULT_OK, intent)

        val selectedItems = ArrayList(list.map { item ->
            val uri = item.file.contentUri
            if (uri.isEmpty()) "file://${item.filePath}" else uri
        })
        RxBus.post(PreviewGoNextEvent(selectedItems))
        // finish resets the shared state, so it comes after the result and the event are built.
        finish()
    }

    /** A chat picture saved from the bar (CampusActionHandler kind 1): the bar's hide timer starts again. */
    fun onImageDownloaded() {
        scheduleAutoHide()
    }

    fun scheduleAutoHide() {
        // Any pending task is removed first, so repeated calls restart the 3 s countdown instead
        // of stacking.
        handler.removeCallbacks(autoHideRunnable)
        // The timer is armed only for the chat source while the controls are visible.
        if (sourceStr.equals(sourceConst) && controlsVisible) {
            handler.postDelayed(autoHideRunnable, autoHideDelay)
            AppLogger.debug("MaterialPreviewActivity", "scheduleAutoHide: 启动${autoHideDelay}ms自动隐藏计时器")
        }
    }

    /**
     * A tap on a page: toggleOnly false toggles the controls from their current state; true forces
     * them shown when show is true and hidden otherwise. Answers whether they were not fully
     * shown when the call began.
     */
    fun toggleControls(forced: Boolean, show: Boolean): Boolean {
        // Controls count as visible only when shown and fully opaque.
        val fullyShown = titleLayout?.isShown == true && titleLayout?.alpha == 1.0f
        if (!forced) {
            if (fullyShown) {
                titleLayout?.let { ViewAnimations.fadeOut(it) }
                bottomView?.let { ViewAnimations.fadeOut(it) }
                chatBottomBar?.let { ViewAnimations.fadeOut(it) }
                if (isPostSource()) pageIndicator?.let { ViewAnimations.fadeOut(it) }
                // Only chat mode tracks controlsVisible and the timer here; other sources just
                // fade their bars.
                if (sourceStr == "chat") {
                    controlsVisible = false
                    handler.removeCallbacks(autoHideRunnable)
                }
            } else {
                titleLayout?.let { ViewAnimations.fadeIn(it) }
                // The bottom view reappears only when the picker holds at least one item.
                if (optPreview && MaterialSelectState.picker?.items?.isNotEmpty() == true) {
                    bottomView?.let { ViewAnimations.fadeIn(it) }
                }
                if (isPostSource()) pageIndicator?.let { ViewAnimations.fadeIn(it) }
                if (sourceStr == "chat") {
                    chatBottomBar?.let { ViewAnimations.fadeIn(it) }
                    controlsVisible = true
                    scheduleAutoHide()
                }
            }
        } else if (show) {
            // A forced show reveals the strip whenever optPreview is on, without the picker check
            // used by the toggle path. Forced paths leave controlsVisible, the timer and the chat
            // bar as they are.
            titleLayout?.let { ViewAnimations.fadeIn(it) }
            if (optPreview) bottomView?.let { ViewAnimations.fadeIn(it) }
            if (isPostSource()) pageIndicator?.let { ViewAnimations.fadeIn(it) }
        } else {
            titleLayout?.let { ViewAnimations.fadeOut(it) }
            bottomView?.let { ViewAnimations.fadeOut(it) }
            if (isPostSource()) pageIndicator?.let { ViewAnimations.fadeOut(it) }
        }
        // Example: called while the title is mid-fade at alpha 0.5, the method returns true.
        return !fullyShown
    }

    /** A video page's single tap: a forced event fades the overlay in; otherwise it toggles. */
    private fun onPlaybackEvent(playbackEvent: PlaybackEvent) {
        AppLogger.info("MaterialPreviewActivity", "received singleTabEvent, player state is "
                + playbackEvent.playerState + "，forceShow is " + playbackEvent.forceShow)
        // Only isShown is checked, not alpha, so a bar partly faded still counts as shown and a
        // tap hides it. controlsVisible and the timer are not touched.
        if (playbackEvent.forceShow || titleLayout?.isShown != true) {
            titleLayout?.let { ViewAnimations.fadeIn(it) }
            if (optPreview) bottomView?.let { ViewAnimations.fadeIn(it) }
            if (isPostSource()) pageIndicator?.let { ViewAnimations.fadeIn(it) }
        } else {
            titleLayout?.let { ViewAnimations.fadeOut(it) }
            bottomView?.let { ViewAnimations.fadeOut(it) }
            if (isPostSource()) pageIndicator?.let { ViewAnimations.fadeOut(it) }
        }
    }

    // 更新页码指示器
    private fun updatePageIndicator(position: Int) {
        val totalSize = MaterialSelectState.selectedItems.size
        if (totalSize > 1) {
            // Example: position 0 of 5 shows 1/5. With a single item the text is left unchanged.
            pageIndicator?.text = "${position + 1}/$totalSize"
        }
    }
}
