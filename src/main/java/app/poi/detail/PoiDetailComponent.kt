/*
 * Shows one place's detail panel: a header with name, address and distance, a paged feed of its
 * posts, and a floating post button. The constructor wires the list adapter, the scroll-based
 * paging, the view-model flow collectors and the event-bus subscriptions, then loads the first
 * POI. loadPoi resets the shared items list and asks the view model for the feed and for the
 * detail, with or without a location fix. The detail result fills poiModels, which the post button
 * needs before it can open the publish or school-verification page. A separate path snapshots the
 * map, crops and scales it, writes a JPEG and records its name and path in key-value storage.
 */
package app.poi.detail

import app.account.AccountUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import eventbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import androidx.core.view.isVisible
import app.map.api.BitmapCallback
import app.poi2.PoiHost
import com.lorvodex.utils.core.DeviceUtils
import publish.PublishDoneEvent
import com.drakeet.multitype.MultiTypeAdapter
import com.soltarex.entitys.Location
import com.soltarex.entitys.Poi
import com.soltarex.feed.databinding.ComponentPoiDetailBinding
import com.soltarex.feed.list.itembinder.FeedErrorViewBinder
import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import com.soltarex.feed.list.itembinder.FeedLoadMoreItemViewBinder
import com.soltarex.feed.list.itembinder.FeedLoadingViewBinder
import com.soltarex.feed.list.itembinder.PoiFeedEmptyViewBinder
import com.soltarex.feed.model.FeedErrorItem
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedListItem
import com.soltarex.feed.model.FeedLoadMoreItem
import com.soltarex.feed.model.FeedLoadingItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.feed.model.PoiFeedEmptyItem
import com.soltarex.feed.poi.model.PoiModels
import com.soltarex.feed.poi.viewmodel.FeedListState
import com.soltarex.feed.poi.viewmodel.LoadMoreFeedsContinuation
import com.soltarex.feed.poi.viewmodel.PoiDetailState
import com.soltarex.feed.poi.viewmodel.PoiDetailViewModel
import com.lorvodex.redmap.basemap.XYMapView
import com.lorvodex.utils.XYUtilsCenter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.ServiceLoader
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.devicestatus.DeviceStatusResponse
import app.devicestatus.LocationInfo2
import app.location2.LocationService
import app.location2.LocationServiceHolder
import app.log.AppLogger
import app.permission.PermissionUtils
import verify.SchoolVerifyService
import storage.KvStore
import verification.VerificationRepository

/**
 * Must be built on the main thread, because the constructor creates views, attaches a ComposeView
 * to the parent of binding.rootView and registers a lifecycle observer on lifecycleOwner.
 */
class PoiDetailComponent(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val binding: ComponentPoiDetailBinding,
    val poiId: String,
    isMapMode: Boolean
) {
    /** Set by the host screen. */
    var onCloseCallback: (() -> Unit)? = null
    /** POI data currently shown; cleared whenever a POI is loaded. */
    var poiModels: PoiModels? = null
    var hasPendingUpdate: Boolean = false

    @get:JvmName("viewModelLazy") private val viewModel: PoiDetailViewModel by lazy { PoiDetailViewModel() }
    private val disposables = CompositeDisposable()


    /**
     * Backing list handed to the MultiTypeAdapter. The feed collector replaces its whole content
     * on every success state, and loadPoi empties it, so each change is followed by
     * notifyDataSetChanged.
     */
    val items = ArrayList<FeedListItem>()
    /**
     * Starts as the constructor's poiId. Paging, the publish-done refresh, the screenshot file
     * name and the storage keys all read this value rather than a loadPoi argument.
     */
    var currentPoiId: String = ""
    private val seenIds = LinkedHashSet<String>()
    var composeView: ComposeView? = null
    /**
     * Kept in a field so the collectors, the event-bus handlers and loadPoi can refresh the same
     * adapter instance the RecyclerView uses.
     */
    var adapter: MultiTypeAdapter? = null

    init {
        currentPoiId = poiId
        // In list mode the back arrow is hidden, so onCloseCallback can only be triggered from the
        // header in map mode.
        binding.dragLayer.setIsMapMode(isMapMode)
        val headerBinding = binding.poiHeader
        if (!isMapMode) {
            headerBinding.ivPoiDetailBack.isVisible = false
        }

        // Setup feed adapter and handlers.
        val adapter = MultiTypeAdapter(items)
        // Each FeedListItem subclass is routed to its own binder. The load-more row's retry and
        // the empty row's post action call back into this component.
        adapter.register(FeedLoadingItem::class.java, FeedLoadingViewBinder())
        adapter.register(FeedItem::class.java, FeedItemViewBinder(lifecycleOwner, null))
        adapter.register(
            FeedLoadMoreItem::class.java,
            FeedLoadMoreItemViewBinder(
                onLoadMoreChanged = { },
                onRetryClick = { loadMoreFeed() }
            )
        )
        adapter.register(FeedErrorItem::class.java, FeedErrorViewBinder { })
        adapter.register(PoiFeedEmptyItem::class.java, PoiFeedEmptyViewBinder { onPostClick() })
        this.adapter = adapter

        // Paging is driven by the outer scroll view rather than by the RecyclerView. diff is the
        // distance from the visible bottom to the content bottom. With a content bottom of 3000, a
        // view height of 2000 and y of 950, diff is 50, so loadMoreFeed runs. It can run again on
        // every scroll event while diff stays at or below 100.
        binding.feedScroll.setOnScrollChangeListener { _, _, y, _, _ ->
            val diff = binding.feedScroll.getChildAt(0).bottom - (binding.feedScroll.height + y)
            if (diff <= 100) {
                loadMoreFeed()
            }
        }
        binding.poiFeedList.apply {
            layoutManager = LinearLayoutManager(this@PoiDetailComponent.context)
            this.adapter = this@PoiDetailComponent.adapter
            // Bottom padding of a quarter of the screen height, for example 600 px on a 2400 px
            // display, so the last rows can scroll clear of the area below the list.
            setPadding(0, 0, 0, (0.25f * context.resources.displayMetrics.heightPixels).toInt())
        }

        // Floating post button drawn with Compose. It shares onPostClick with the empty-feed row
        // and the share icon.
        val postGuideView = ComposeView(context).apply {
            setContent {
                PublishIcon(
                    onClick = {
                        onPostClick()
                    }
                )
            }
        }
        composeView = postGuideView

        // 找到根容器并添加 ComposeView
        val rootContainer = binding.rootView.parent as? FrameLayout
        if (rootContainer != null) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pinned to the bottom-right corner of the parent FrameLayout and added hidden.
                // Nothing in this class makes it visible again.
                gravity = Gravity.BOTTOM or Gravity.END
            }
            rootContainer.addView(composeView, layoutParams)
            composeView?.let { it.isVisible = false } ?: AppLogger.info("PoiDetailComponent", "无法找到合适的根容器来添加 postGuide")
        } else {
            AppLogger.info("PoiDetailComponent", "无法找到合适的根容器来添加 postGuide")
        }

        // Header buttons wiring.
        headerBinding.ivPoiDetailBack.setOnClickListener { onCloseCallback?.invoke() }
        headerBinding.ivPoiDetailShare.setOnClickListener { onPostClick() }

        disposables.clear()
        // Only success states are handled. Loading and other states leave the previous header text
        // in place.
        lifecycleOwner.lifecycleScope.launch {
            getViewModel().detailFlow.collect { state ->
                if (state is PoiDetailState.PoiDetailSuccess) {
                    poiModels = state.detail
                    // The header shows the place's name, address and distance (as the detail observer does).
                    state.detail.poiDetailInfo?.let { info ->
                        headerBinding.poiName.text = info.poiName
                        headerBinding.address.text = info.address
                        // Distances below 1000 are shown in meters. Larger values use integer
                        // division, so 2500 is shown as 2 kilometers.
                        headerBinding.distance.text = if (info.distance < 1000) "距我${info.distance}米" else String.format("距我%d公里", info.distance / 1000)
                        // A distance of exactly 0 hides the label, which is the case when the
                        // detail was requested without a location.
                        headerBinding.distance.isVisible = info.distance != 0
                    }
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            // Runs in lifecycleScope, so collection stops when the owner is destroyed. Each
            // success state overwrites the list rather than appending to it, so the view model is
            // expected to emit the full accumulated feed.
            getViewModel().feedFlow.collect { state ->
                if (state is FeedListState.FeedListSuccess) {
                    items.clear()
                    items.addAll(state.feeds)
                    this@PoiDetailComponent.adapter?.notifyDataSetChanged()
                }
            }
        }

        // After any publish completes, the current POI is reloaded from scratch. The filter reads
        // currentPoiId at event time, so it skips the reload while no POI is set.
        disposables.add(
            RxBus.observe(PublishDoneEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { currentPoiId.isNotEmpty() }
                .subscribe({
                    loadPoi(currentPoiId)
                }) { e ->
                    AppLogger.error("PoiDetailComponent", "Failed to handle post event", e)
                }
        )

        // Only redraws the existing rows; the list contents are not reloaded.
        disposables.add(
            RxBus.observe(FeedUpdateEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.adapter?.notifyDataSetChanged() }
        )

        // The Rx subscriptions are disposed here, while coroutines launched in lifecycleScope are
        // cancelled by the lifecycle itself on destroy.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disposables.dispose()
            }
        })

        // An empty id builds the panel without loading anything; loadPoi can be called later.
        if (poiId.isNotEmpty()) {
            loadPoi(poiId)
        }
    }

    /**
     * Suspends until the map's snapshot callback fires and turns it into a bitmap or null. A view
     * with zero size, a null or blank snapshot, or an exception thrown by takeSnapshot all give
     * null. The callback must resume exactly once, which is why each branch ends in a single
     * resume.
     */
    suspend fun captureMapView(mapView: XYMapView): Bitmap? {
        return try {
            if (mapView.width <= 0 || mapView.height <= 0) {
                AppLogger.warn("PoiDetailComponent", "MapView size is invalid: ${mapView.width}x${mapView.height}")
                return null
            }

            AppLogger.debug("PoiDetailComponent", "Starting map capture using official API, view size: ${mapView.width}x${mapView.height}")

            suspendCancellableCoroutine { continuation ->
                try {
                    mapView.takeSnapshot(object : BitmapCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            if (bitmap != null) {
                                // Starts as blank so that a recycled bitmap or one with a zero
                                // dimension falls through to the null result.
                                var isBlank = true
                                if (!bitmap.isRecycled) {
                                    try {
                                        val width = bitmap.width
                                        val height = bitmap.height
                                        if (width != 0 && height != 0) {
                                            // Sample corners and center; a uniform black, white or transparent image counts as blank.
                                            val samplePoints = arrayOf(
                                                Pair(0, 0),
                                                Pair(width - 1, 0),
                                                Pair(0, height - 1),
                                                Pair(width - 1, height - 1),
                                                Pair(width / 2, height / 2)
                                            )
                                            val firstPixel = bitmap.getPixel(0, 0)
                                            val allSame = samplePoints.all { (x, y) -> bitmap.getPixel(x, y) == firstPixel }
                                            // Blank means all five sampled pixels equal the
                                            // top-left pixel and that pixel is pure black, white
                                            // or transparent. A snapshot whose samples are all one
                                            // mid-grey still counts as valid.
                                            isBlank = allSame && (firstPixel == Color.BLACK || firstPixel == Color.WHITE || firstPixel == Color.TRANSPARENT)
                                            if (isBlank) {
                                                AppLogger.warn(
                                                    "PoiDetailComponent",
                                                    "Bitmap appears to be blank, first pixel color: " + Integer.toHexString(firstPixel)
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.warn("PoiDetailComponent", "Error checking if bitmap is blank: ${e.message}")
                                        // If the pixel check itself fails, the bitmap is accepted
                                        // rather than discarded.
                                        isBlank = false
                                    }
                                }

                                if (!isBlank) {
                                    AppLogger.debug("PoiDetailComponent", "Successfully captured map screenshot: ${bitmap.width}x${bitmap.height}")
                                    continuation.resume(bitmap)
                                    return
                                }
                            }
                            AppLogger.warn("PoiDetailComponent", "Map screenshot is null or blank")
                            continuation.resume(null)
                        }
                    })
                } catch (e: Exception) {
                    AppLogger.error("PoiDetailComponent", "Failed to capture map screenshot", e)
                    continuation.resume(null)
                }
            }
        } catch (e: Exception) {
            AppLogger.error("PoiDetailComponent", "Failed to capture map view", e)
            null
        }
    }

    fun getViewModel() = viewModel

    /** Loads the next page of the POI's posts (the view model's load-more step). */
    private fun loadMoreFeed() {
        val vm = getViewModel()
        // A fresh continuation object is created for each call with the current id. Calls from
        // scrolling and from the retry button can overlap, and the view model is left to handle
        // duplicate page requests.
        vm.viewModelScope.launch { LoadMoreFeedsContinuation(vm, currentPoiId).loadMoreFeeds() }
    }

    /**
     * Order matters here. The old rows are cleared and shown as empty first, then the previous
     * detail job is cancelled and the state is set to loading so stale results are not shown.
     * After that the feed load starts, and finally the detail request is sent, either after a
     * location attempt or straight away.
     */
    fun loadPoi(poiId: String) {
        // Clearing this disables the post button until the new detail arrives.
        poiModels = null


        items.clear()
        adapter?.notifyDataSetChanged()

        val vm = getViewModel()
        vm.detailJob?.cancel(null)
        vm._detailState.value = PoiDetailState.PoiDetailLoading.INSTANCE
        vm.loadFeedList(poiId)

        val app = XYUtilsCenter.getApplication()
        // From Android 12 (API 31) both fine and coarse permission are required; on older versions
        // fine permission alone is enough.
        val fineCoarsePermitted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.hasPermission(app, "android.permission.ACCESS_FINE_LOCATION") &&
                PermissionUtils.hasPermission(app, "android.permission.ACCESS_COARSE_LOCATION")
        } else {
            PermissionUtils.hasPermission(app, "android.permission.ACCESS_FINE_LOCATION")
        }

        if (fineCoarsePermitted && DeviceUtils.isLocationEnabled(XYUtilsCenter.getApplication())) {
            val application = XYUtilsCenter.getApplication()
            // Creates the shared location service on first use and reuses it on later loads.
            if (LocationServiceHolder.instance == null) {
                // Not synchronized. A single shared holder is created lazily from the application
                // context, so it outlives this component.
                LocationServiceHolder.instance = LocationServiceHolder(application)
            }
            // The detail request waits for the location callback (a failed fix sends no
            // location). The else branch requests immediately with a null location.
            LocationServiceHolder.instance!!.request(0L, object : LocationService.LocationCallback {
                override fun onSuccess(location: LocationInfo2) {
                    // On success the detail is requested with the fix, and the response can then
                    // carry a nonzero distance for the header.
                    vm.getPoiDetailWithLocation(poiId, location)
                }

                override fun onError(response: DeviceStatusResponse) {
                    vm.getPoiDetailWithLocation(poiId, null)
                }
            })
        } else {
            vm.getPoiDetailWithLocation(poiId, null)
        }
    }

    /**
     * Does nothing but log until a detail has loaded. After that it checks the user's verification
     * asynchronously. A verified user opens the publish page, a pending user opens the
     * verification page in pending mode, and anyone else, including a null result, opens it in
     * fresh mode.
     */
    fun onPostClick() {
        try {
            val poiDetailInfo = poiModels?.poiDetailInfo
            if (poiDetailInfo != null) {
                // Makes sure the view model is created.
                getViewModel()
                lifecycleOwner.lifecycleScope.launch {
                    val info = VerificationRepository.getVerificationInfo(AccountUtils.getUserId())
                    if (info != null && info.hasVerifySuccess()) {
                        // Uses the first PoiHost implementation found on the class path. If there
                        // is none, the click silently does nothing.
                        val postService = ServiceLoader.load(PoiHost::class.java).firstOrNull()
                        if (postService != null) {
                            // A missing POI location is replaced by an empty Location, used for
                            // both location arguments.
                            val poi = Poi(
                                poiDetailInfo.poiId,
                                poiDetailInfo.poiName,
                                poiDetailInfo.address,
                                poiDetailInfo.poiLocation ?: Location(),
                                poiDetailInfo.poiLocation ?: Location()
                            )
                            postService.show(context, "", poi)
                        }
                    } else if (info != null && info.hasVerifyPending()) {
                        openSchoolVerification(true)
                    } else {
                        openSchoolVerification(false)
                    }
                }
                // Returns before the warning. Failures inside the launched coroutine are not
                // caught by the surrounding try.
                return
            }
            AppLogger.warn("PoiDetailComponent", "POI info is null, cannot navigate to post page")
        } catch (e: Exception) {
            AppLogger.error("PoiDetailComponent", "Failed to navigate to post page", e)
        }
    }

    /**
     * Opens the page only when the account has school info with a non-null schoolId and a
     * SchoolVerifyService implementation exists; otherwise it does nothing.
     */
    fun openSchoolVerification(isPending: Boolean) {
        val school = AccountUtils.getSchoolInfo()
        if (school != null) {
            val schoolId = school.schoolId
            if (schoolId != null) {
                val verifyService = ServiceLoader.load(SchoolVerifyService::class.java).firstOrNull()
                verifyService?.openVerifyPage(context, "post", schoolId, isPending)
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to the app's external Pictures directory under
     * map_screenshots. The name is poi_map_<currentPoiId>_<yyyyMMdd_HHmmss>.jpg, so two saves
     * within one second overwrite each other. It takes ownership of the bitmap and recycles it
     * after writing, so callers must not use it afterwards.
     */
    fun saveMapScreenshot(bitmap: Bitmap) {
        try {
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val fileName = "poi_map_${currentPoiId}_$timestamp.jpg"
            val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "map_screenshots")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, fileName)
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                stream.flush()
            }
            AppLogger.debug("PoiDetailComponent", "Map screenshot saved to: ${file.absolutePath}")
            bitmap.recycle()
            // The name and absolute path are stored asynchronously in lifecycleScope. If the owner
            // is already destroyed they may not be stored. Only IOException is caught around the
            // file work.
            lifecycleOwner.lifecycleScope.launch {
                saveMapScreenshotInfo(this@PoiDetailComponent, file.name, file.absolutePath)
            }
        } catch (e: IOException) {
            AppLogger.error("PoiDetailComponent", "Failed to save map screenshot", e)
        }
    }

    /**
     * Produces a square thumbnail of the map's upper center, 220 dp on a side. For example, at a
     * density of 3 that is 660 px.
     */
    suspend fun takeMapScreenshot(mapView: XYMapView) {
        try {
            val targetSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                220f,
                context.resources.displayMetrics
            ).toInt()
            val bitmap = captureMapView(mapView)
            if (bitmap != null) {
                // Crop a centered square from the top of the map and scale it to the target size.
                val cropSize = (bitmap.height * 0.32f).toInt()
                val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - cropSize) / 2, 0, cropSize, cropSize)
                AppLogger.debug(
                    "PoiDetailComponent",
                    "Cropped bitmap from ${bitmap.width}x${bitmap.height} to ${cropped.width}x${cropped.height}"
                )
                val scaled = Bitmap.createScaledBitmap(cropped, targetSize, targetSize, true)
                saveMapScreenshot(scaled)
                // createScaledBitmap can return the same instance when no resize is needed. That
                // instance has already been recycled by saveMapScreenshot, so it is recycled only
                // when the two differ.
                if (cropped != scaled) {
                    cropped.recycle()
                }
                // The full snapshot is recycled last, after both derived bitmaps have been made
                // from it.
                bitmap.recycle()
                AppLogger.debug("PoiDetailComponent", "Map screenshot saved successfully, size: ${targetSize}x${targetSize}px")
            }
        } catch (e: Exception) {
            AppLogger.error("PoiDetailComponent", "Failed to take map screenshot", e)
        }
    }

    companion object {
        @JvmStatic
        fun saveMapScreenshotInfo(
            component: PoiDetailComponent,
            fileId: String,
            fileUrl: String
        ) {
            // The keys are built from the component's currentPoiId, for example poi_42_file_id and
            // poi_42_file_url. A later screenshot for the same POI overwrites both values. fileId
            // receives the file name and fileUrl the absolute path.
            val poiId = component.currentPoiId
            try {
                KvStore.getDefault().putString2("poi_${poiId}_file_id", fileId)
                KvStore.getDefault().putString2("poi_${poiId}_file_url", fileUrl)

                AppLogger.debug(
                    "PoiDetailComponent",
                    "Map screenshot info saved - POI: ${poiId}, FileId: ${fileId}, URL: ${fileUrl}"
                )
            } catch (e: Exception) {
                AppLogger.error("PoiDetailComponent", "Failed to save map screenshot info", e)
            }
        }
    }
}
