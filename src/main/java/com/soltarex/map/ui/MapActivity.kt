/*
 * Runs the campus map screen: it puts a map view and a header into a view binding, loads a school
 * and campus through MapViewModel, and redraws MarkerManager's layers whenever view-model flows or
 * RxBus events report changed POI data. Post and POI detail panels come from ServiceLoader
 * providers; opening one hides the header and puts updateMarkers into a panel mode, and closing
 * one runs showHeaderAnimated, which clears the panel flags and restores the full marker set.
 * Location fixes go through onLocationUpdated into the view model, and refreshCampusView then
 * decides whether the camera goes to the user or to the campus centre. onResume restarts
 * collectors, polling and barrages, onPause stops polling and barrages, and onDestroy releases
 * subscriptions, the map and the app-status listener.
 */
package com.soltarex.map.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import app.location.LocationHelper
import app.map.action.LocationPermissionAction
import app.map.action.MapActivityTask
import campus.SelectCampus
import campus.SelectDistinctCampus
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import eventbus.RxBus
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.SchoolStarAwardShowEvent
import com.soltarex.common.school.SchoolInfoViewModel
import com.soltarex.entitys.Location
import com.soltarex.map.R
import com.soltarex.map.api.LaunchReportApi
import com.soltarex.map.databinding.ActivityMapBinding
import com.soltarex.utils.view.TopToast
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.redmap.basemap.XYMapView
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.lorvodex.utils.XYUtilsCenter
import android.os.Handler
import android.os.Looper
import config3.ConfigHolder
import app.log.AppLogger
import app.barrage.BarrageManager
import app.codeparse.ChatHandlerRegistry
import app.codeparse.foregroundScan
import helper.ViewFadeHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import app.mapdata.MapTraceInfo
import com.lorvodex.android.apm_core.TrackerProvider
import mapdata.MapLoadState
import app.map.action.ActivityAnimatorListener
import app.map.action.CampusGuideBubbles
import app.map.action.ClipAnimatorListener
import app.map.action.MapNavigationHandler
import app.map.action.MapSocialEventHandler
import app.router.event.KeyValueEvent
import app.map.action.WebpIconTarget
import app.map.action.WebpLoadCallback
import app.map.marker.MarkerManager
import retrofit2.RetrofitHolder
import app.map.api.CameraController
import app.map2.AnimationCallback
import app.map2.MyLocationType
import app.map2.XYMyLocationStyle
import app.map2.XYPolylineOptions
import app.map2.XYUiSettings
import io.reactivex.disposables.CompositeDisposable
import zindex.ZIndex
import org.json.JSONObject
import poi.PoiDetailPanel
import poi.PoiPanelEvent
import poi.PoiSelectEvent
import poi.PoiUpdateEvent
import post.PostDetailPanel
import post.PostPanelEvent
import post.PostRefreshEvent
import publish.PublishDoneEvent
import publish.PublishService
import publish.PublishStartEvent
import red.data.platform.tracker_lite.TrackLite
import deeplink.router.DeepLinkNavigator
import bridge.FendeNexService
import com.therouter.router.Navigator
import schoolpage.SchoolPageService
import app.account.AccountUtils
import storage.KvStore
import tracker.TrackEvent
import tracker.TrackerFactory
import verification.VerificationRepository
import coroutine.LocationPermissions
import com.lorvodex.utils.core.DeviceUtils
import java.util.ServiceLoader
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.soltarex.common.account.data.UserInfo
import java.lang.reflect.Type
import app.mapdata.MapLandingConfig
import mapdata.SchoolChangeEvent
import app.network.call.RequestResult
import app.userinfo.UserInfoCallback
import app.userinfo.UserInfoUpdater

class MapActivity : AppCompatActivity() {
    /**
     * Timing session for the current data load: onCreate starts it with isFirst true, each
     * refreshCampusView(false) replaces it with isFirst false, and updateMarkers reports it under
     * the step name "marker_render" once POI markers exist.
     */
    @JvmField var traceSession: MapTraceInfo? = null

    // ====== 弹幕管理器 ======
    lateinit var barrageManager: BarrageManager

    /**
     * True while a campus change is in flight, from switchCampus or loadCampusWithFallback until
     * refreshCampusView has run; onResume leaves barrages paused while it is set, and switchCampus
     * clears it early when no campus can be chosen.
     */
    private var campusSwitching = false
    /**
     * The POI-change and map-notice jobs are cancelled and relaunched on every onResume, so each
     * flow has at most one collector at a time.
     */
    private var poiChangesJob: Job? = null
    private var mapNoticesJob: Job? = null
    /**
     * Reset to null by every refreshCampusView, because the markers it pointed at are cleared
     * there.
     */
    @JvmField var selectedLatLng: XYLatLng? = null
    /**
     * When true, onPoiPostClick recenters the map even if the same POI is tapped again; when
     * false, it recenters only when the selection changes.
     */
    @JvmField var pendingCenter = false

    // ====== 定位 ======
    private var locationTimer: CountDownTimer? = null
    /**
     * Set by PublishStartEvent; the next onResume consumes it with a full refreshCampusView(true)
     * instead of only syncing markers.
     */
    private var pendingLocationRefresh = false
    /**
     * Read from the "campus_2026_cny_enter" config in onCreate; showCnyPopup plays the popup only
     * when this flag and mapEnter are both true.
     */
    private var activityOnline = false
    private var mapEnter = false
    /**
     * A view attached elsewhere; onDestroy detaches it from whatever parent holds it and drops the
     * reference.
     */
    @JvmField var overlayView: View? = null
    @JvmField var savedWidth = 0
    @JvmField var savedHeight = 0
    @JvmField var fromOnboarding = false
    /**
     * While true, an ACTION_DOWN outside the popup container dismisses the popup, and onPause
     * dismisses it too; dismissCnyPopup and the end of the popup animation set it back to false.
     */
    @JvmField var cnyPopupShowing = false

    // ====== ViewBinding ======
    val binding by lazy { ActivityMapBinding.inflate(layoutInflater) }

    // ====== 地图组件 ======
    val mapView by lazy { XYMapView(this) }

    // ====== ViewModel & 覆盖物 ======
    val viewModel: MapViewModel by viewModels()
    /**
     * Used by fetchCurrentSchoolInfo to query school details, which are then written into the map
     * view model.
     */
    private val schoolViewModel: SchoolInfoViewModel by viewModels()
    /**
     * Set from the config's "activity_url" and opened in the in-app webview when the cny entry
     * icon is tapped.
     */
    @JvmField var activityUrl = ""

    // ====== App Status Listener ======
    private val appStatusListener = object : XYUtilsCenter.AppStatusListener {
        override fun onBackground() {
            AppLogger.info("MapActivity", "onBackground")
        }

        override fun onForeground(activity: Activity?) {
            if (activity != null) {
                // Every foregrounded activity that has a lifecycle scope runs foregroundScan with
                // the single lazily created ChatHandlerRegistry; the scan is cancelled along with
                // that activity's lifecycle.
                val checker = foregroundChecker
                if (activity is LifecycleOwner) {
                    activity.lifecycleScope.launch { foregroundScan(checker, activity) }
                }
            }
            AppLogger.info("MapActivity", "onForeground activity: ${activity?.componentName}")
        }
    }

    /**
     * Built on first use from the same map view and view model; its layers hold every marker that
     * updateMarkers writes and refreshCampusView clears.
     */
    val overlayManager by lazy { MarkerManager(mapView, viewModel) }
    /**
     * Drawn road polylines keyed "poiId_second", in insertion order; addPolyline skips keys that
     * are already present, and updatePolylines empties the map below zoom 14.
     */
    private val polylines = LinkedHashMap<String, AnimationCallback>()

    // ====== Disposables ======
    @JvmField val disposables = CompositeDisposable()
    /**
     * True until the first location fix arrives; that fix alone triggers the extra campus refresh
     * and the delayed POI reload in onLocationUpdated.
     */
    private var firstLocation = true
    /**
     * Time of the last location-button tap in milliseconds; the button reads it, and the campus
     * switch panel uses it as a compose key, so a tap rebuilds that panel's content.
     */
    val lastUpdateTimeState = mutableLongStateOf(0L)
    @JvmField val reloadingCampus = AtomicBoolean(false)
    /**
     * Lets the insets listener request location permission only on its first pass; insets are
     * dispatched again many times later.
     */
    @JvmField var autoLocate = true
    private var deepLinkUrl = ""
    private var deepLinkType = ""
    private val foregroundChecker by lazy { ChatHandlerRegistry() }
    private val markerCache = LinkedHashMap<String, Any>()
    /**
     * Lazy, so it reads mapStartConfig (declared below) only on first use, after the activity has
     * been constructed.
     */
    private val locateZoom by lazy { mapStartConfig.getLocationAuthZoomLevel() }
    private val mapStartConfig by lazy { MapLandingConfig() }

    /**
     * Install-link callbacks; onCreate registers this listener only while the stored
     * "key_Has_Get_InstallParams" flag is still false.
     */
    private val installListener = object : UMLinkListener {
        override fun onError(s1: String?) {
            Log.d("MapActivity", "ulink onError: $s1")
        }

        @SuppressLint("CheckResult")
        override fun onInstall(map: HashMap<String, String>?, uri: Uri?) {
            AppLogger.info("MapActivity", "ulink onInstall: $map, $uri")
            // The flag is written before the uri is checked, so install params are not requested
            // on later launches even when this callback carries no uri.
            KvStore.getDefault().putBoolean2("key_Has_Get_InstallParams", true)
            if (uri != null && uri.toString().isNotEmpty()) {
                val queryParameter = uri.getQueryParameter("url")
                val shareUrl = if (!queryParameter.isNullOrEmpty()) queryParameter else uri.toString()
                // Navigation is posted one second later on the main looper instead of running
                // inside the callback.
                Handler(Looper.getMainLooper()).postDelayed({ Navigator(shareUrl).navigation() }, 1000L)
                val shareUserId = uri.getQueryParameter("shareUserId")
                // Reports the install launch with the sharer id and the raw "url" parameter,
                // either of which may be null; the response and the error are only logged.
                val disposable = RetrofitHolder.RetrofitClients.getClientOrThrow("edith").create(LaunchReportApi::class.java)
                    .reportLaunch(shareUserId, queryParameter)
                    .subscribe({ response ->
                        Log.d("MapActivity", "onInstall reportLaunch response: $response")
                    }, { error ->
                        Log.e("MapActivity", "onInstall reportLaunch error", error)
                    })
                // Adding the request to disposables lets onDestroy cancel it if the screen closes
                // first.
                disposables.add(disposable)
            }
        }

        override fun onLink(s1: String?, map: HashMap<String, String>?) {
            AppLogger.debug("MapActivity", "ulink onLink: $s1, $map")
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
        // 上报校园地图数据加载各阶段耗时
        @JvmStatic
        fun reportMarkerLoadTrace(trace: MapTraceInfo?) {
            if (trace == null) {
                return
            }
            val builder = TrackerEventDetail.TrackerEventDetailBuilder()
            builder.eventName = "campus_map_data_load"
            builder.values["trace_id"] = trace.traceId
            builder.putInt(if (trace.isFirst) 1 else 0, "is_first")
            builder.values["step_name"] = trace.stepName
            builder.putLong(System.currentTimeMillis() - trace.startTime, "time_cost")
            builder.setSampleRate(1.0)
            TrackerProvider.tracker.track(builder)
        }
    }

    /**
     * Converts dp to pixels with the system display metrics rather than the activity's resources;
     * at density 3, dp(73f) gives 219f.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

    // ====== 地图道路折线 ======
    private fun addPolyline(key: String, points: List<XYLatLng>) {
        if (polylines.containsKey(key)) {
            return
        }
        val options = XYPolylineOptions(null)
        options.points = ArrayList(points)
        options.color = -16777216
        options.width = dp(3f)
        options.alpha = 0.2f
        options.isDottedLine = true
        val dash = 5f
        options.dottedLinePattern = listOf(dp(dash).toInt(), dp(dash).toInt())
        val polyline = mapView.addMarkerOverlay(options)
        if (polyline != null) {
            polylines[key] = polyline
        }
        // The points are cached even when the map returns no overlay, so the next updatePolylines
        // takes the cached path for this key instead of loading it again.
        viewModel.roadPointsCache[key] = points
    }

    // ====== 渐弱渐强动画 ======
    fun pulseAlpha(target: ImageView) {
        val show = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
        val hide = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f)

        hide.duration = 320L
        show.duration = 320L

        AnimatorSet().apply {
            play(show)
            play(hide).after(5360L)
            start()
        }
    }

    // ====== 发布入口 ======
    fun onPublishClick() {
        if (AccountUtils.isVerified()) {
            openPublish()
        } else {
            lifecycleScope.launch { VerificationRepository.requestVerify(this@MapActivity) }
        }
    }

    /**
     * Plays the cny popup only when the remote config enables both the activity and the map entry.
     * The animation plays once per user: the "play_activity_anim_<userId>" flag defaults to true,
     * is cleared right after the load starts, and on every later call the else branch goes through
     * dismissCnyPopup, which shows the entry icon instead.
     */
    fun showCnyPopup() {
        if (activityOnline && mapEnter) {
            if (KvStore.getDefault().getBoolean("play_activity_anim_" + AccountUtils.getUserId(), true)) {
                binding.cnyAnimImage.visibility = View.VISIBLE
                binding.cnyPopupClose.visibility = View.VISIBLE
                binding.cnyPopupBackground.visibility = View.VISIBLE
                binding.cnyPopupContainer.visibility = View.VISIBLE
                Glide.with(this)
                    .load(R.drawable.activity_cny2026_anim)
                    .optionalTransform(CenterCrop())
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                    .listener(WebpLoadCallback(this))
                    .into(binding.cnyAnimImage)
                KvStore.getDefault().putBoolean2("play_activity_anim_" + AccountUtils.getUserId(), false)
            } else {
                dismissCnyPopup()
            }
        } else {
            // With the activity switched off, the popup and the entry icon are both hidden, so no
            // cny element stays on screen.
            binding.cnyAnimImage.visibility = View.GONE
            binding.cnyEntryIcon.visibility = View.GONE
            binding.cnyPopupBackground.visibility = View.GONE
            binding.cnyPopupContainer.visibility = View.GONE
        }
    }

    /**
     * The icon animation's listener handles the end of playback, which starts the five-second
     * countdown that calls this method again.
     */
    fun showIconAnimation() {
        Glide.with(this)
            .load(R.drawable.activity_cny2026_icon_anim)
            .optionalTransform(CenterCrop())
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .listener(WebpIconTarget(this))
            .into(binding.cnyEntryIcon)
    }

    /**
     * Opens the school page through the first registered SchoolPageService; with no provider,
     * nothing happens.
     */
    private fun openCampusEntry(id: String, flag: Boolean) {
        val service = ServiceLoader.load(SchoolPageService::class.java).firstOrNull()
        service?.open(this, id, viewModel.getSchoolId(), flag)
    }

    /**
     * Opens the publish screen through the first registered provider, then logs a click event; the
     * event is built and tracked while holding the tracker's monitor, as in every tracking block
     * here.
     */
    private fun openPublish() {
        ServiceLoader.load(PublishService::class.java).firstOrNull()?.openPublish(this)
        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85401
            event.pageName = "map"
            event.elementName = "map_publish_entry"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }
    }

    /**
     * Pops the entry icon in by animating alpha and both scales from 0 to 1 together over 320 ms,
     * then logs an impression for the entrance each time it is called.
     */
    private fun popInEntryIcon(view: ImageView) {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        val set = AnimatorSet()
        set.duration = 320L
        set.addListener(ActivityAnimatorListener(this))
        set.playTogether(alpha, scaleX, scaleY)
        set.start()
        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 95312
            event.pageName = null
            event.elementName = "map_yearbook_activity_entrance"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }
    }

    // 打开详情面板时收起顶部栏
    fun hideHeaderAnimated() {
        val header = binding.headerBar
        val container = binding.mapContainer
        val offset = dp(73f).toInt() + binding.statusBarSpace.height
        val distance = -offset.toFloat()
        // Turning off clipping on the root lets the translated header views and container draw
        // outside their parents' bounds while they move.
        binding.root.clipChildren = false
        binding.root.clipToPadding = false
        val headerMove = ObjectAnimator.ofFloat(header, "translationY", 0f, distance).apply { duration = 300L }
        val headerFade = ObjectAnimator.ofFloat(header, "alpha", 1f, 0f).apply { duration = 300L }
        val centerMove = ObjectAnimator.ofFloat(binding.headerCenterView, "translationY", 0f, distance).apply { duration = 300L }
        val centerFade = ObjectAnimator.ofFloat(binding.headerCenterView, "alpha", 1f, 0f).apply { duration = 300L }
        val avatarMove = ObjectAnimator.ofFloat(binding.avatarImage, "translationY", 0f, distance).apply { duration = 300L }
        val avatarFade = ObjectAnimator.ofFloat(binding.avatarImage, "alpha", 1f, 0f).apply { duration = 300L }
        val actionMove = ObjectAnimator.ofFloat(binding.headerActionButton, "translationY", 0f, distance).apply { duration = 300L }
        val actionFade = ObjectAnimator.ofFloat(binding.headerActionButton, "alpha", 1f, 0f).apply { duration = 300L }
        val bottomMove = ObjectAnimator.ofFloat(binding.headerBottomBar, "translationY", 0f, distance).apply { duration = 300L }
        val bottomFade = ObjectAnimator.ofFloat(binding.headerBottomBar, "alpha", 1f, 0f).apply { duration = 300L }
        // The container follows an integer animator whose value is negated on every frame, so it
        // moves from 0 to -offset in step with the header.
        val containerShift = ValueAnimator.ofInt(0, offset).apply { duration = 300L }
        containerShift.addUpdateListener { container.translationY = -(it.animatedValue as Int).toFloat() }
        val set = AnimatorSet()
        set.playTogether(
            headerMove, headerFade, centerMove, centerFade, avatarMove, avatarFade, actionMove, actionFade,
            bottomMove, bottomFade, containerShift
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * Hides every popup view, marks the popup as played for this user and pops in the entry icon;
     * it also runs when the popup was never shown, which is how later calls to showCnyPopup end up
     * showing the icon.
     */
    fun dismissCnyPopup() {
        cnyPopupShowing = false
        binding.cnyPopupContainer.visibility = View.GONE
        binding.cnyPopupBackground.visibility = View.GONE
        binding.cnyAnimImage.visibility = View.GONE
        binding.cnyPopupClose.visibility = View.GONE
        KvStore.getDefault().putBoolean2("play_activity_anim_" + AccountUtils.getUserId(), false)
        binding.cnyEntryIcon.visibility = View.VISIBLE
        popInEntryIcon(binding.cnyEntryIcon)
    }

    /**
     * Shows the publish guide only when it has never been marked shown, the school has not
     * changed, the POI list is empty and the last load ended in Success; any other combination
     * hides it.
     */
    fun updatePostGuide() {
        if (!KvStore.getDefault().getBoolean("has_shown_post_guide", false) && !viewModel.isSchoolChanged() &&
            viewModel.poiList.isEmpty() && viewModel.loadState == MapLoadState.Success
        ) {
            binding.postGuideView.visibility = View.VISIBLE
        } else {
            binding.postGuideView.visibility = View.GONE
        }
    }

    // 关闭帖子详情面板
    fun dismissPostCard() {
        val postService = ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()
        if (postService != null && postService.isShowing()) {
            postService.dismiss(false)
            showHeaderAnimated()
        }
    }

    /**
     * Clears both panel flags and the selected POI first, because updateMarkers and onResume read
     * them to decide which markers to draw and whether barrages may resume.
     */
    fun showHeaderAnimated() {
        viewModel.isPostPanelShowing = false
        viewModel.isPoiPanelShowing = false
        viewModel.selectedPoi = null

        val header = binding.headerBar
        val container = binding.mapContainer
        val offset = dp(73f).toInt() + binding.statusBarSpace.height
        val distance = -offset.toFloat()
        val headerMove = ObjectAnimator.ofFloat(header, "translationY", distance, 0f).apply { duration = 300L }
        val headerFade = ObjectAnimator.ofFloat(header, "alpha", 0f, 1f).apply { duration = 300L }
        val centerMove = ObjectAnimator.ofFloat(binding.headerCenterView, "translationY", distance, 0f).apply { duration = 300L }
        val centerFade = ObjectAnimator.ofFloat(binding.headerCenterView, "alpha", 0f, 1f).apply { duration = 300L }
        val avatarMove = ObjectAnimator.ofFloat(binding.avatarImage, "translationY", distance, 0f).apply { duration = 300L }
        val avatarFade = ObjectAnimator.ofFloat(binding.avatarImage, "alpha", 0f, 1f).apply { duration = 300L }
        val actionMove = ObjectAnimator.ofFloat(binding.headerActionButton, "translationY", distance, 0f).apply { duration = 300L }
        val actionFade = ObjectAnimator.ofFloat(binding.headerActionButton, "alpha", 0f, 1f).apply { duration = 300L }
        val bottomMove = ObjectAnimator.ofFloat(binding.headerBottomBar, "translationY", distance, 0f).apply { duration = 300L }
        val bottomFade = ObjectAnimator.ofFloat(binding.headerBottomBar, "alpha", 0f, 1f).apply { duration = 300L }
        val containerShift = ValueAnimator.ofInt(offset, 0).apply { duration = 300L }
        containerShift.addUpdateListener { container.translationY = -(it.animatedValue as Int).toFloat() }
        val set = AnimatorSet()
        set.playTogether(
            headerMove, headerFade, centerMove, centerFade, avatarMove, avatarFade, actionMove, actionFade,
            bottomMove, bottomFade, containerShift
        )
        set.addListener(ClipAnimatorListener(this))
        set.start()

        // 顶部栏动画结束后重新展示全部 POI
        binding.root.postDelayed({
            val pois = viewModel.poiList
            val all = viewModel.secondaryPoiList + pois
            viewModel.updatePois(all, false)
            updatePostGuide()
            updateMarkers()
        }, 300L)
    }

    /**
     * A press outside the popup dismisses it, but the event is not consumed, so it still reaches
     * the post panel and the normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && cnyPopupShowing) {
            val touchX = ev.rawX.toInt()
            val touchY = ev.rawY.toInt()
            val popup = binding.cnyPopupContainer
            val location = IntArray(2)
            popup.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = popup.measuredWidth + left
            val bottom = popup.measuredHeight + location[1]
            // 点击活动弹窗以外区域时收起弹窗
            if (!(touchY in top..bottom && touchX in left..right)) {
                dismissCnyPopup()
            }
        }
        // The post detail panel gets every event first; when it reports the event handled, the
        // activity's views never see it.
        val postService = ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()
        if (postService != null && postService.dispatchTouchEvent(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    // 关闭 POI 详情面板
    fun dismissBanner() {
        val poiService = ServiceLoader.load(PoiDetailPanel::class.java).firstOrNull()
        if (poiService != null && poiService.isVisible()) {
            poiService.dismiss()
            showHeaderAnimated()
        }
    }

    /**
     * With location services off, only a toast is shown and no request is made. Otherwise every
     * fix that follows moves the camera to the user at locateZoom.
     */
    fun locateAndStartTracking() {
        if (DeviceUtils.isLocationEnabled(this)) {
            mapView.requestLocation()
            mapView.setOnLocationChangedListener { loc -> onLocationUpdated(XYLatLng(loc.latitude, loc.longitude), true, locateZoom) }
        } else {
            TopToast.show(this, "请开启GPS定位服务", 0L, 12)
        }
    }

    /**
     * The callback runs only after loadSchool returns, inside the same lifecycle coroutine, so it
     * is skipped if the activity is destroyed first.
     */
    fun loadCampusData(schoolId: String, done: (() -> Unit)?) {
        lifecycleScope.launch {
            viewModel.loadSchool(schoolId)
            done?.invoke()
        }
    }

    /**
     * Closes the switch panel, the floating tip and the guide before anything else, so nothing
     * stale stays on screen while the new campus loads.
     */
    fun switchCampus(campusId: String, schoolId: String) {
        hideCampusSwitchPanel()
        hideMapControls()
        hidePostGuide()

        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85412
            event.pageName = "map"
            event.elementName = "map_switch_campus"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }

        campusSwitching = true
        var targetCampusId = campusId

        // 未指定或找不到该校区时，使用校区列表中的第一个
        if (targetCampusId.isEmpty() || viewModel.getCampusList().none { it.campusId == targetCampusId }) {
            targetCampusId = viewModel.getCampusList().firstOrNull()?.campusId ?: ""
        }

        val selectedCampusId = targetCampusId
        if (selectedCampusId.isEmpty()) {
            AppLogger.warn("MapActivity", "handleCampusSelected: no valid campus found")
            campusSwitching = false
            return
        }

        // A missing school info sends status 0 to the view model.
        val schoolStatus = AccountUtils.getSchoolInfo()?.schoolStatus ?: 0

        // Barrages from the old campus are cleared, and the cooldown counters are zeroed so the
        // first barrage for the new campus is not held back.
        barrageManager.clearAllBarrages()

        // 重置弹幕冷却状态，允许切换校区后的第一次弹幕立即显示
        barrageManager.emptyRoundCount = 0
        barrageManager.lastShowTimeMs = 0L
        AppLogger.debug("BarrageManager", "resetCoolDownState: Cool down state reset")

        // campusSwitching stays true until both the view model switch and the campus refresh
        // finish; onResume reads it to keep barrages paused.
        lifecycleScope.launch {
            viewModel.switchCampus(schoolId, selectedCampusId, schoolStatus)
            refreshCampusView(false)
            campusSwitching = false
        }

        // 用户显式选择过校区时，标记不再显示引导
        if (!KvStore.getDefault().getBoolean("has_shown_post_guide", false)) {
            KvStore.getDefault().putBoolean2("has_shown_post_guide", true)
        }
        ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()?.refresh()
    }

    /**
     * Results are passed on to the post detail panel, when one is registered, after the default
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the post panel first, then the POI panel, and only closes the screen when
     * neither is open.
     */
    override fun onBackPressed() {
        // 详情面板展示时，拦截 Back 键
        val postService = ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()
        if (postService != null && postService.isShowing()) {
            dismissPostCard()
            return
        }
        val poiService = ServiceLoader.load(PoiDetailPanel::class.java).firstOrNull()
        if (poiService != null && poiService.isVisible()) {
            dismissBanner()
            return
        }
        super.onBackPressed()
    }

    // ====== 页面生命周期 ======
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Edge-to-edge with a transparent navigation bar; from Android Q the system contrast scrim
        // is also turned off so the map shows behind the bar.
        window.navigationBarColor = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        setContentView(binding.root)
        val config = ConfigHolder.instance
        val type = object : TypeToken<String>() {}.type
        // A missing config yields an empty string and skips parsing; malformed JSON is logged and
        // leaves both flags false, and absent JSON keys fall back to their optBoolean and
        // optString defaults.
        val campusCnyEnter = config.getValue("campus_2026_cny_enter", type, "")
        try {
            if (campusCnyEnter.isNotEmpty()) {
                val json = JSONObject(campusCnyEnter)
                activityOnline = json.optBoolean("activity_online", false)
                mapEnter = json.optBoolean("map_enter", false)
                activityUrl = json.optString("activity_url", "https://s.assets.example/classmateRecord")
            }
        } catch (e: Exception) {
            Log.e("MapActivity", "Failed to parse campus_2026_cny_enter config: ${e.message}")
        }

        // The status bar spacer follows the top inset on every inset pass; the insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.statusBarSpace.updateLayoutParams { height = statusBarInsets.top }
            // 首次布局时请求定位权限，结束后展示活动弹窗
            if (autoLocate) {
                LocationHelper.requestLocation(this, { MapActivityTask(this, 1).invoke() }, { LocationPermissionAction(this, 0).invoke() })
            }
            // Cleared after the first pass, so later inset changes, such as rotation or the
            // keyboard, do not ask for location permission again.
            autoLocate = false
            insets
        }

        // 用于统计地图数据加载时长
        val traceId = UUID.randomUUID().toString()
        val currentTimeMillis = System.currentTimeMillis()
        traceSession = MapTraceInfo(currentTimeMillis, traceId, "", true)

        // 处理推送深链参数
        deepLinkUrl = intent.getStringExtra("push_deeplink") ?: ""
        deepLinkType = intent.getStringExtra("push_deeplink_type") ?: ""
        fromOnboarding = intent.getBooleanExtra("is_from_onboarding", false)

        binding.mapContainer.addView(mapView)

        Glide.with(this).load(AccountUtils.getUserInfo()?.info?.avatar)
            .placeholder(R.drawable.image_avatar).error(R.drawable.image_avatar).circleCrop()
            .into(binding.avatarImage)

        binding.extraTipView.isVisible = false
        // Each tap records the time, which the button receives as lastClickTime, and then requests
        // a location fix that moves the camera.
        binding.locationButton.setContent {
            LocationButton(lastClickTime = lastUpdateTimeState.longValue) {
                lastUpdateTimeState.longValue = System.currentTimeMillis()
                locateAndStartTracking()
            }
        }
        binding.floatingTipView.setContent {
            CampusSwitchTip(onClose = { hideMapControls() })
        }
        binding.postGuideView.setContent {
            CampusGuideBubbles(onClick = {
                onPublishClick()
                hidePostGuide()
            })
        }

        // 初始化弹幕管理器
        barrageManager = BarrageManager(mapView, this, viewModel, lifecycleScope)
        barrageManager.showBarrages()

        val model = viewModel
        // Counts cold starts in persistent storage: a first launch reads the default 0 and stores
        // 1.
        val coldStartCount = KvStore.getDefault().getInt("coldStartCount", 0) + 1
        KvStore.getDefault().putInt2("coldStartCount", coldStartCount)

        // Three start paths: in landing mode the located school is loaded and the camera moved;
        // after a school change the located school is loaded and the last campus reselected
        // through switchCampus; otherwise the current school is loaded and its effective campus
        // saved as the last campus.
        if (mapStartConfig.isEnable()) {
            loadCampusData(MapViewModel.getLocationSchoolId()) { refreshCampusView(true) }
        } else if (viewModel.isSchoolChanged()) {
            loadCampusWithFallback(MapViewModel.getLocationSchoolId(), AccountUtils.getLastCampusId())
        } else {
            binding.schoolNameText.text = MapViewModel.getSchoolName()
            loadCampusData(viewModel.getSchoolId(), null)
            AccountUtils.setLastCampusId(viewModel.getEffectiveCampus().campusId)
        }

        // The view model's map events (feed list, messages, my location, publish, school panel).
        lifecycleScope.launch { AnnounceViewState(this@MapActivity).collectEvents() }
        // Each of these collectors lives in the lifecycle scope, so it stops when the activity is
        // destroyed.
        lifecycleScope.launch { viewModel.poiUpdates.collect { updateMarkers() } }
        lifecycleScope.launch { viewModel.roadSegments.collect { updatePolylines(it) } }

        // The map must be created before styles, the location marker and listeners are set on it.
        mapView.onMapCreate()
        mapView.setUISettings(XYUiSettings(true, true))
        mapView.setMapStyle(1, "")
        val locatePoint = BitmapFactory.decodeResource(resources, com.soltarex.base.widgets.R.drawable.icon_locate_point)
        // Fixes reported by the location marker pass moveCamera false, so they update state
        // without moving the camera; only the location button moves it.
        mapView.addMyLocationMarker(
            XYMyLocationStyle(0.75555557f, locatePoint, ZIndex.ZIndex100, MyLocationType.LOCATION_ROTATE_NO_CENTER, 1993)
        ) { loc -> onLocationUpdated(XYLatLng(loc.latitude, loc.longitude), false, locateZoom) }
        mapView.setMaxZoomLevel(22.0f)
        // Map gestures and camera events go to MapEventListener, which receives this activity.
        mapView.setMapEventListener(app.map.action.MapEventListener(this))

        binding.headerActionButton.setOnClickListener { showHeaderAnimated() }
        binding.headerCenterView.setOnClickListener { showCampusSwitchPanel() }
        binding.campusSwitchMask.setOnClickListener { hideCampusSwitchPanel() }
        binding.floatingButton.setOnClickListener { hideMapControls() }
        binding.avatarImage.setOnClickListener { openCampusEntry(AccountUtils.getUserId(), false) }
        binding.cnyPopupClose.setOnClickListener { dismissCnyPopup() }
        binding.cnyEntryIcon.setOnClickListener {
            val request = Navigator("campusx://webview")
            request.extras.putString("url", activityUrl)
            request.navigation()
        }
        // The side entry button starts hidden; once something shows it, a tap replays the cny
        // popup.
        binding.sideEntryButton.isVisible = false
        binding.sideEntryButton.setOnClickListener { showCnyPopup() }

        // Every new load state re-evaluates the publish guide, because it depends on loadState
        // being Success.
        lifecycleScope.launch { viewModel.loadStates.collect { updatePostGuide() } }
        lifecycleScope.launch {
            viewModel.schoolInfo.collect { binding.schoolNameText.text = MapViewModel.getSchoolName() }
        }
        lifecycleScope.launch { viewModel.campusListUpdates.collect { refreshCampusView(false) } }
        lifecycleScope.launch { viewModel.featuredMarkerUpdates.collect { updateMarkers() } }
        lifecycleScope.launch { viewModel.panelCloseRequests.collect { showHeaderAnimated() } }

        // 事件总线订阅
        disposables.add(RxBus.observe(PostPanelEvent::class.java).subscribe({ dismissPostCard() }, { }))
        disposables.add(RxBus.observe(PoiPanelEvent::class.java).subscribe({ dismissBanner() }, { }))
        disposables.add(RxBus.observe(PoiUpdateEvent::class.java).subscribe({ refreshCampusView(false) }, { }))
        disposables.add(RxBus.observe(PoiSelectEvent::class.java).subscribe({ updateMarkers() }, { }))
        disposables.add(RxBus.observe(PublishDoneEvent::class.java).subscribe({ refreshCampusView(false) }, { }))
        // Both error callbacks are empty lambdas, so a failing bus stream ends its subscription
        // silently instead of crashing; a publish start only sets the refresh flag for the next
        // onResume.
        disposables.add(RxBus.observe(PublishStartEvent::class.java).subscribe({ pendingLocationRefresh = true }, { }))
        disposables.add(RxBus.observe(SchoolStarAwardShowEvent::class.java).subscribe { MapNavigationHandler(this, 1).invoke(it) })
        disposables.add(RxBus.observe(KeyValueEvent::class.java).subscribe { MapSocialEventHandler(this, 1).invoke(it) })
        disposables.add(RxBus.observe(PostRefreshEvent::class.java).subscribe { updateMarkers() })
        disposables.add(RxBus.observe(MapViewModel.MapEvent::class.java).subscribe { updateMarkers() })

        // 学校未开通时进入引导页
        if (!viewModel.isSchoolChanged()) {
            val school = AccountUtils.getSchoolInfo()
            // A school whose status is not 1, including a missing school info read as 0, opens the
            // onboarding route; a missing location is sent as -1000.0 for both coordinates.
            if ((school?.schoolStatus ?: 0) != 1) {
                val schoolId = viewModel.getSchoolId()
                val campusId = viewModel.getEffectiveCampus().campusId
                val longitude = viewModel.myLocation?.longitude ?: -1000.0
                val latitude = viewModel.myLocation?.latitude ?: -1000.0
                ServiceLoader.load(DeepLinkNavigator::class.java)?.firstOrNull()?.openLink(
                    "campusx://rn/c-onboarding/unopened?schoolId=$schoolId&campusId=$campusId&longitude=$longitude&latitude=$latitude&source=ob&background_transparent_v2=true&needNewRootNavigation=true",
                    this
                )
            }
        }

        // Registered under "MapActivity", the key that onDestroy removes.
        XYUtilsCenter.activityTracker.addOnAppStatusChangedListener("MapActivity", appStatusListener)

        // Install params are requested only until an install callback has stored the flag.
        if (!KvStore.getDefault().getBoolean("key_Has_Get_InstallParams", false)) {
            MobclickLink.getInstallParams(this, installListener)
        }
    }

    /**
     * Releases what onCreate and onResume set up: bus subscriptions, the map, the app-status
     * listener, the overlay view, the replay timer, the barrages and both detail panels.
     */
    override fun onDestroy() {
        super.onDestroy()
        // After dispose, any disposable added later is disposed at once by CompositeDisposable, so
        // late install reports cannot leak.
        disposables.dispose()
        mapView.onMapDestroy()
        ViewFadeHelper.clear()

        val appCenter = XYUtilsCenter.activityTracker
        AppLogger.debug(
            "XYUtilsCenter",
            "removeOnAppStatusChangedListenerNew : " + XYUtilsCenter.ActivityTracker.keyOf("MapActivity") + " : enable = " + XYUtilsCenter.enabled
        )
        // The listener is removed directly from the tracker's map by the key used at registration.
        appCenter.appStatusListeners.remove("MapActivity")

        val view = overlayView
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            overlayView = null
        }
        locationTimer?.cancel()
        locationTimer = null

        // 清理弹幕管理器资源
        barrageManager.clearAllBarrages()

        // 关闭详情面板
        ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()?.dismiss(false)
        ServiceLoader.load(PoiDetailPanel::class.java).firstOrNull()?.dismiss()
    }

    /**
     * Leaving the screen marks a visible guide as shown, closes the popup, stops polling and
     * pauses barrages; onResume restarts the polling and barrages.
     */
    override fun onPause() {
        super.onPause()
        mapView.onMapPause()

        if (binding.postGuideView.visibility == View.VISIBLE) {
            KvStore.getDefault().putBoolean2("has_shown_post_guide", true)
        }
        if (cnyPopupShowing) {
            dismissCnyPopup()
        }
        val model = viewModel
        // Polling runs in the view model's scope, which outlives the activity's lifecycle, so it
        // has to be cancelled here explicitly.
        model.loadJob?.cancel(null)
        model.loadJob = null
        barrageManager.pauseBarrages()
    }

    /**
     * When a pending deep link exists, this resume only opens it and returns; the impression, map
     * resume, collectors, polling and barrages run on the next onResume, after the url has been
     * cleared.
     */
    override fun onResume() {
        super.onResume()

        if (deepLinkUrl.isNotEmpty()) {
            // The deep-link type picks the route: "rn" goes to the deep-link navigator, types that
            // are neither webview kinds nor the listed host suffixes go to the router, and the
            // rest open the webview.
            if (deepLinkType == "rn") {
                ServiceLoader.load(DeepLinkNavigator::class.java)?.firstOrNull()?.openLink(deepLinkUrl, this)
            } else if (deepLinkType != "webview" && deepLinkType != "extweb" &&
                !deepLinkType.endsWith(".assets.example") &&
                !deepLinkType.endsWith(".mainsite.example") &&
                !deepLinkType.endsWith(".mainsite-net.example")
            ) {
                Navigator(deepLinkUrl).navigation()
            } else {
                val url = deepLinkUrl
                val inner = Uri.parse(url).getQueryParameter("url")
                val target = if (inner != null && inner.isNotEmpty()) {
                    Uri.parse(deepLinkUrl).getQueryParameter("url")
                } else {
                    url
                }
                val request = Navigator("campusx://webview")
                request.extras.putString("url", target)
                request.extras.putString("title", "")
                request.navigation()
            }
            deepLinkUrl = ""
            return
        }

        // 地图页曝光
        val tracker = TrackerFactory.getTracker()
        val attributes = HashMap<String, Any>()
        val action = TrackLite.TrackAction.IMPRESSION
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85404
            event.pageName = "map"
            event.elementName = "map_map_view"
            event.action = action
            event.params = attributes
            tracker.track(event)
        }

        mapView.onMapResume()

        // 更新头像
        Glide.with(this).load(AccountUtils.getUserInfo()?.info?.avatar)
            .placeholder(R.drawable.image_avatar).error(R.drawable.image_avatar).circleCrop()
            .into(binding.avatarImage)

        // 检查校区认证状态，认证成功后记录认证学校
        lifecycleScope.launch {
            // Verified users skip the check. Otherwise the verified flag and school are stored
            // only when the server reports a successful verification, and then user info is
            // refreshed.
            if (AccountUtils.isVerified()) return@launch
            val verifyInfo = VerificationRepository.getVerificationInfo(AccountUtils.getUserId())
            if (verifyInfo == null || !verifyInfo.hasVerifySuccess()) return@launch
            KvStore.getDefault().putBoolean2("isVerified", true)
            val model = viewModel
            KvStore.getDefault().putString2("verifiedSchool", verifyInfo.schoolId)
            UserInfoUpdater.updateUserInfoWhenLaunch()
        }

        // Collection runs while the lifecycle is at least CREATED; the job is replaced on each
        // resume so collectors do not pile up.
        poiChangesJob?.cancel()
        poiChangesJob = lifecycleScope.launch {
            val model = viewModel
            model.observePoiChanges()
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { updateMarkers() }
        }

        mapNoticesJob?.cancel()
        mapNoticesJob = lifecycleScope.launch {
            val model = viewModel
            model.observeMapNotices()
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { }
        }

        // A guide still visible on resume is marked not shown again, undoing the mark onPause
        // made, so it can keep appearing until the user dismisses it.
        if (binding.postGuideView.visibility == View.VISIBLE) {
            KvStore.getDefault().putBoolean2("has_shown_post_guide", false)
        }

        // Any earlier polling job is cancelled before a new one starts, so only one polling loop
        // runs at a time.
        val model = viewModel
        model.loadJob?.cancel(null)
        model.loadJob = null
        model.loadJob = model.viewModelScope.launch { model.pollNearbyUpdates() }

        // Cooldown counters are reset on every resume, and barrages restart only when no campus
        // switch and no detail panel is in progress.
        barrageManager.emptyRoundCount = 0
        barrageManager.lastShowTimeMs = 0L
        AppLogger.debug("BarrageManager", "resetCoolDownState: Cool down state reset")
        if (!campusSwitching && !viewModel.isPoiPanelShowing && !viewModel.isPostPanelShowing) {
            barrageManager.resumeBarrages()
        }

        ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()?.refresh()

        // A publish that started before this resume forces a full campus refresh; otherwise the
        // existing markers are only synced.
        if (pendingLocationRefresh) {
            refreshCampusView(true)
            pendingLocationRefresh = false
        } else {
            overlayManager.syncMarkers()
        }
    }

    /**
     * Marks the switch as in progress before loading, then reselects the campus through
     * switchCampus, which falls back to the first campus when this id is unknown.
     */
    fun loadCampusWithFallback(schoolId: String, campusId: String) {
        campusSwitching = true
        loadCampusData(schoolId) { switchCampus(campusId, schoolId) }
    }

    /**
     * Marks the guide as shown before the 400 ms fade, so the updatePostGuide call at the end of
     * the fade keeps it hidden.
     */
    fun hidePostGuide() {
        if (binding.postGuideView.visibility == View.VISIBLE) {
            KvStore.getDefault().putBoolean2("has_shown_post_guide", true)
            ViewFadeHelper.fadeOut(400L, binding.postGuideView) { updatePostGuide() }
        }
    }

    // 校区切换面板：默认列出本校校区，落地页模式列出附近学校
    fun showCampusSwitchPanel() {
        binding.campusSwitchMask.isVisible = true
        binding.campusSwitchPanel.isVisible = true
        binding.campusSwitchPanel.setContent {
            // Keying on the location-button time rebuilds the panel's composition after each tap,
            // so its contents are recreated instead of reused.
            key(lastUpdateTimeState.longValue) {
                if (!mapStartConfig.isEnable()) {
                    SelectCampus(viewModel)
                } else {
                    SelectDistinctCampus(binding.schoolNameText.text.toString(), viewModel)
                }
            }
        }
        val tracker = TrackerFactory.getTracker()
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 89597
            event.elementName = "map_school_switch_panel_entry"
            event.action = TrackLite.TrackAction.CLICK
            event.params = HashMap<String, Any>()
            tracker.track(event)
        }
    }

    fun hideCampusSwitchPanel() {
        binding.campusSwitchMask.isVisible = false
        binding.campusSwitchPanel.isVisible = false
    }

    fun hideMapControls() {
        binding.floatingButton.isVisible = false
        binding.floatingTipView.isVisible = false
    }

    /**
     * Stores the fix in the view model and, as JSON, in the "_account_info" store, and turns on
     * the my-location layer. Only the first fix triggers extra work: a camera refresh when the fix
     * did not come from the button, and a POI reload two seconds later.
     */
    fun onLocationUpdated(latLng: XYLatLng, moveCamera: Boolean, zoom: Float) {
        viewModel.myLocation = latLng
        val longitude = latLng.longitude
        val latitude = latLng.latitude
        KvStore.forName("_account_info").putString2("_user_current_location", Gson().toJson(PointLocation(latitude, longitude)))
        mapView.setMyLocationEnabled(true)
        if (firstLocation) {
            firstLocation = false
            if (!moveCamera) {
                refreshCampusView(true)
            }
            // The adapt feed's request carries the user's real location to the server.
            Handler(Looper.getMainLooper()).postDelayed({
                lifecycleScope.launch { viewModel.loadPois(viewModel.getSchoolId(), viewModel.getEffectiveCampus().campusId) }
            }, 2000L)
        }
        // The camera animates to the user over 300 ms only for fixes from the location button.
        if (moveCamera) {
            CameraController.CameraHelper.animateCameraToPoint(mapView, viewModel.myLocation, zoom, 300L, 0)
        }
    }

    /**
     * Rebuilds the map for the resolved campus, and does nothing when no campus resolves. It
     * clears all POI lists and marker layers, chooses a camera target, then reloads POIs and extra
     * markers. moveCamera chooses the landing-mode camera path and keeps the current trace
     * session; with false, a new session starts and the camera can still move to the campus.
     */
    fun refreshCampusView(moveCamera: Boolean) {
        val currentCampus = viewModel.resolveCampus() ?: return

        reloadingCampus.set(true)
        var useLocation = true

        if (!moveCamera) {
            val traceId = UUID.randomUUID().toString()
            val currentTimeMillis = System.currentTimeMillis()
            traceSession = MapTraceInfo(currentTimeMillis, traceId, "", false)
        }

        // Lists and layers are cleared before the new load, so markers from the previous campus
        // cannot survive the switch.
        viewModel.poiList.clear()
        viewModel.pendingList.clear()
        viewModel.secondaryPoiList.clear()
        viewModel.draftPois.clear()
        for (layer in overlayManager.layers) {
            layer.clearAll()
        }
        selectedLatLng = null

        // Landing mode uses the location only when permission is granted and GPS is on; otherwise
        // it uses the configured map centre and the denied zoom level. With permission but no fix
        // yet, the target is null, so the camera stays put while nearby campuses still load.
        if (moveCamera && mapStartConfig.isEnable()) {
            val permitted = LocationPermissions.hasLocationPermission(this)
            val gpsOpen = DeviceUtils.isLocationEnabled(this)
            if (!permitted || !gpsOpen) {
                useLocation = false
            }
            val startConfig = mapStartConfig
            val zoom = if (useLocation) startConfig.getLocationAuthZoomLevel() else startConfig.getLocationDeniedZoomLevel()
            val target = if (useLocation) viewModel.myLocation else mapStartConfig.getChainMapCenter()
            if (target != null) {
                mapView.setCameraZoom(target, zoom)
            }
            lifecycleScope.launch { viewModel.loadNearbyCampus(target, zoom) }
        } else {
            val myLocation = viewModel.myLocation
            if (myLocation != null) {
                val model = viewModel
                // The expanded campus polygon is preferred over the plain one when present.
                val expandPolygon = model.resolveCampus()?.expandCampusPolygon
                val polygon = if (expandPolygon != null) {
                    expandPolygon.coordinates.map { XYLatLng(it.latitude, it.longitude) }
                } else {
                    model.resolveCampus()?.campusPolygon?.coordinates?.map { XYLatLng(it.latitude, it.longitude) }
                }
                // 射线法判断当前位置是否在校区范围内
                var inside = false
                // Ray casting counts polygon edges that cross the user's latitude east of the
                // user; an odd count means inside. For example, for the square with latitudes and
                // longitudes 0 to 10, a user at (5, 5) crosses only the edge at longitude 10, so
                // inside becomes true; at (5, 15) no crossing counts. Polygons with fewer than 3
                // points count as outside.
                if (polygon != null && polygon.size >= 3) {
                    var j = polygon.size - 1
                    val size = polygon.size
                    for (index in 0 until size) {
                        val longitude = (polygon[index] as XYLatLng).longitude
                        val latitude = (polygon[index] as XYLatLng).latitude
                        val longitude1 = (polygon[j] as XYLatLng).longitude
                        val latitude1 = (polygon[j] as XYLatLng).latitude
                        // The latitude comparison admits only edges that straddle the user's
                        // latitude, so the division below never has two equal latitudes.
                        if ((latitude > myLocation.latitude) != (latitude1 > myLocation.latitude) &&
                            myLocation.longitude < (myLocation.latitude - latitude) * (longitude1 - longitude) /
                            (latitude1 - latitude) + longitude
                        ) {
                            inside = !inside
                        }
                        j = index
                    }
                }
                if (!inside) {
                    useLocation = false
                }
            } else {
                useLocation = false
            }
            // Outside the campus, or with no fix, the camera targets the campus location at the
            // denied zoom level; inside, it targets the user at locateZoom.
            val target = if (useLocation) {
                viewModel.myLocation
            } else {
                XYLatLng(currentCampus.location.latitude, currentCampus.location.longitude)
            }
            val locatedInCampus = useLocation
            val moveToTarget = {
                if (target != null) {
                    mapView.setCameraZoom(target, if (locatedInCampus) locateZoom else mapStartConfig.getLocationDeniedZoomLevel())
                }
            }
            // The camera moves only after loadCampusArea returns, so the view changes once the
            // campus area data is ready.
            lifecycleScope.launch {
                viewModel.loadCampusArea(target)
                moveToTarget()
            }
        }

        markerCache.clear()
        val schoolId = viewModel.getSchoolId()
        val campusId = viewModel.getEffectiveCampus().campusId
        lifecycleScope.launch {
            viewModel.loadPois(schoolId, campusId)
            updateMarkers()
        }
        val model = viewModel
        // Extra markers load in the view model's scope, so that load is not tied to this
        // activity's lifecycle.
        model.viewModelScope.launch { model.loadExtraMarkers() }
    }

    // 将目标点移动到地图宽度中点、高度 12% 处
    fun centerMapOn(latLng: XYLatLng) {
        val mapViewWidth = mapView.width
        val mapViewHeight = mapView.height

        // Moves the point to the horizontal centre at 12 % of the height by scrolling the negated
        // pixel difference. For example, on a 1080 x 2000 map the target is (540, 240); a point at
        // (700, 900) gives offsets (-160, -660).
        if (mapViewWidth > 0 && mapViewHeight > 0) {
            val targetX = mapViewWidth / 2
            val targetPoint = Point(targetX, (mapViewHeight * 0.12).toInt())

            val currentPoint = mapView.toScreenLocation(latLng) ?: return
            val offsetX = -(currentPoint.x - targetPoint.x).toFloat()
            val offsetY = -(currentPoint.y - targetPoint.y).toFloat()

            mapView.scrollCameraBy(offsetX, offsetY)
            return
        }
        // Before the map view has been measured its size is zero, so the camera is simply moved to
        // the point instead.
        CameraController.CameraHelper.moveCameraToPoint(mapView, latLng)
    }

    // ====== 处理标记点点击 ======
    fun onPoiMarkerClick(postId: String, noteId: String, position: XYLatLng) {
        val postService = ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()
        // With no panel provider registered, the feed detail page opens instead and the map state
        // is left as it was.
        if (postService == null) {
            val request = Navigator("campusx://feed/detail")
            val extras = request.extras
            extras.putString("id", noteId)
            extras.putString("noteSource", "1")
            request.navigation()
            return
        }
        val model = viewModel
        model.selectedPoi = viewModel.poiList.firstOrNull { it.id == postId }
        barrageManager.pauseBarrages()
        barrageManager.hideBarrages()
        postService.show(this, noteId) { showHeaderAnimated() }
        postService.expand()
        centerMapOn(position)
        // The header is hidden only when no panel was open, so moving from one panel to another
        // does not animate it twice.
        if (!viewModel.isPostPanelShowing && !viewModel.isPoiPanelShowing) {
            hideHeaderAnimated()
        }
        viewModel.isPostPanelShowing = true
        viewModel.isPoiPanelShowing = false
        updateMarkers()
    }

    // ====== 处理 POI 点击 ======
    fun onPoiPostClick(postId: String, position: XYLatLng) {
        val postService = ServiceLoader.load(PostDetailPanel::class.java).firstOrNull()
        val poiService = ServiceLoader.load(PoiDetailPanel::class.java).firstOrNull()
        if (poiService == null) {
            val request = Navigator("campusx://feed/poi/detail")
            request.extras.putString("id", postId)
            request.navigation()
            return
        }
        val lastSelectedId = viewModel.selectedPoi?.id
        val model = viewModel
        val poi = viewModel.poiList.firstOrNull { it.id == postId }
            ?: viewModel.secondaryPoiList.firstOrNull { it.id == postId }
            ?: return
        model.selectedPoi = poi
        barrageManager.pauseBarrages()
        barrageManager.hideBarrages()
        poiService.show(this, viewModel.selectedPoi?.id ?: "") { showHeaderAnimated() }
        poiService.peek()
        // Without pendingCenter, tapping the already selected POI keeps the map where it is.
        if (!pendingCenter) {
            if (lastSelectedId != viewModel.selectedPoi?.id) {
                centerMapOn(position)
            }
        } else {
            centerMapOn(position)
        }
        if (!viewModel.isPostPanelShowing && !viewModel.isPoiPanelShowing) {
            hideHeaderAnimated()
        }
        viewModel.isPoiPanelShowing = true
        viewModel.isPostPanelShowing = false
        // Switching to the POI panel closes any open post panel.
        postService?.dismiss(true)
        updateMarkers()
        // Asks the POI panel to capture the map after the markers have been updated for the new
        // selection.
        poiService.scheduleScreenshot(mapView)
    }

    // ====== 地图标记点更新 ======
    fun updateMarkers() {
        // With the POI panel open, the layers are only refreshed; no per-POI markers are
        // rewritten.
        if (viewModel.isPoiPanelShowing) {
            overlayManager.refreshMarkers()
        } else if (viewModel.isPostPanelShowing) {
            overlayManager.selectPoi(viewModel.selectedPoi)
            viewModel.draftPois.forEachIndexed { index, marker ->
                overlayManager.groupLayer.updateMarker(viewModel.draftPois.size - index, marker)
            }
        } else {
            // POIs that are also in pendingList are kept out of the shop layer here; the loop
            // below updates them in both layers in every mode.
            val userPoiIds = HashSet<String?>()
            for (poi in viewModel.pendingList) {
                userPoiIds.add(poi.id)
            }

            // Numbers count down from the list size, so the first POI gets the largest value and
            // the last gets 1. For example, with three POIs they are 3, 2, 1.
            viewModel.poiList.forEachIndexed { index, poi ->
                overlayManager.poiLayer.updateMarker(viewModel.poiList.size - index, poi)
                if (!userPoiIds.contains(poi.id)) {
                    overlayManager.shopLayer.updateMarker(viewModel.poiList.size - index, poi)
                }
            }

            viewModel.secondaryPoiList.forEachIndexed { index, poi ->
                overlayManager.labelLayer.updateMarker(viewModel.secondaryPoiList.size - index, poi)
            }

            val manager = overlayManager
            // The cluster and track layers are emptied whenever no panel is open.
            manager.clusterLayer.clearAll()
            manager.trackLayer.clearAll()

            viewModel.draftPois.forEachIndexed { index, marker ->
                overlayManager.groupLayer.updateMarker(viewModel.draftPois.size - index, marker)
            }
        }

        for (poi in viewModel.pendingList) {
            val manager = overlayManager
            val id = poi.id
            manager.poiLayer.update(poi, id)
            manager.shopLayer.update(poi, id)
        }

        // The featured marker is drawn with number 0 only once its state reports complete.
        val featured = viewModel.pendingState
        if (featured != null && featured.isComplete()) {
            overlayManager.textLayer.updateMarker(0, viewModel.pendingState)
        }

        // 移除已不在数据中的标记
        val manager = overlayManager
        // Stale removal compares each layer's markers with the id set of its source list.
        // Post-layer ids combine the POI id with its first post id, matching the spread markers
        // built below.
        val model = manager.viewModel
        val poiIds = model.poiList.map { it.id }.toSet()
        MarkerManager.removeStaleMarkers(listOf(manager.poiLayer, manager.shopLayer), poiIds)
        val spreadIds = model.tempPoiList.map { "${it.id}_${it.posts.firstOrNull()?.postId}" }.toSet()
        MarkerManager.removeStaleMarkers(listOf(manager.postLayer), spreadIds)
        val nearbyIds = model.secondaryPoiList.map { it.id }.toSet()
        MarkerManager.removeStaleMarkers(listOf(manager.labelLayer), nearbyIds)
        val extraIds = model.draftPois.map { it.id }.toSet()
        MarkerManager.removeStaleMarkers(listOf(manager.groupLayer), extraIds)
        val featuredId = model.pendingState?.petInfo?.petId
        val featuredIds = if (featuredId != null) setOf(featuredId) else emptySet()
        MarkerManager.removeStaleMarkers(listOf(manager.textLayer), featuredIds)

        // 只有一个 POI 且含多条帖子时，将其余帖子随机散布在可视区域内
        if (overlayManager.poiLayer.markers.size == 1) {
            // Only the single remaining POI marker is checked; its first post stays at the real
            // location and every other post becomes a separate spread marker.
            val targetPoiId = overlayManager.poiLayer.markers.keys.first()
            val targetPoi = viewModel.poiList.firstOrNull { it.id == targetPoiId }
            if (targetPoi != null && targetPoi.posts.size > 1) {
                val config = ConfigHolder.instance
                val padding = config.getValue(
                    "marker_spread_edge_padding",
                    object : TypeToken<Float>() {}.type,
                    20.0f
                ).toFloat()
                // The visible region is shrunk by the configured edge padding, 20.0 by default, so
                // spread markers keep away from the screen edges.
                val bounds = mapView.getVisibleRegion(padding)
                if (bounds != null) {
                    val topLatitude = bounds.getTopLeft().latitude
                    val bottomLatitude = bounds.getBottomLeft().latitude
                    val leftLongitude = bounds.getTopLeft().longitude
                    val rightLongitude = bounds.getTopRight().longitude
                    val spreadPois = viewModel.tempPoiList
                    val spread = targetPoi.posts.drop(1).map { post ->
                        val random = Random(post.postId.hashCode())
                        // Each post seeds its own random generator from its id's hash, so it lands
                        // in the same place for the same visible region on every redraw. For
                        // example, top 30.010, bottom 30.000 and a draw of 0.25 give latitude
                        // 30.0075.
                        val latitude = (bottomLatitude - topLatitude) * random.nextDouble() + topLatitude
                        val longitude = (rightLongitude - leftLongitude) * random.nextDouble() + leftLongitude
                        targetPoi.copy(
                            location = Location(latitude, longitude),
                            posts = mutableListOf(post)
                        )
                    }
                    // The spread list is replaced, not appended, so repeated calls do not
                    // accumulate copies.
                    spreadPois.clear()
                    spreadPois += spread
                }
                // When the region is unavailable, the previous spread list is redrawn unchanged.
                viewModel.tempPoiList.forEachIndexed { index, poi ->
                    overlayManager.postLayer.updateMarker(viewModel.tempPoiList.size - index, poi)
                }
            }
        } else {
            viewModel.tempPoiList.clear()
            overlayManager.postLayer.clearAll()
        }

        // The final sync waits 100 ms and is skipped when the activity is finishing or destroyed;
        // the load trace is reported only when POI markers exist.
        lifecycleScope.launch {
            if (isFinishing || isDestroyed) {
                return@launch
            }
            delay(100L)
            if (overlayManager.poiLayer.markers.isNotEmpty()) {
                val trace = traceSession
                reportMarkerLoadTrace(trace?.let { MapTraceInfo.withStepName(it, "marker_render") })
            }
            overlayManager.syncMarkers()
        }
    }

    // 缩放级别足够时绘制 POI 道路折线
    fun updatePolylines(collectedPostPois: List<Pair<String, String>>) {
        // Below zoom 14, every road line is ended through its callback and the map is emptied, so
        // zooming back in redraws from the cache.
        if (viewModel.zoomLevel < 14.0f) {
            val lines = polylines
            for (line in lines.values) {
                line.onAnimationEnd()
            }
            lines.clear()
            return
        }

        // Pairs with cached points are drawn at once; the other POI ids are collected, without
        // duplicates and in order, for a single load.
        val missingPoiIds = LinkedHashSet<String>()
        val cached = ArrayList<Pair<String, List<XYLatLng>>>()
        for (pair in collectedPostPois) {
            val poiId = pair.first
            val key = "${poiId}_${pair.second}"
            val points = viewModel.roadPointsCache[key]
            // A null or empty cache entry counts as missing, so an empty point list is requested
            // again.
            if (points.isNullOrEmpty()) {
                missingPoiIds.add(poiId)
                continue
            }
            cached.add(Pair(key, points))
        }
        for ((key, points) in cached) {
            addPolyline(key, points)
        }

        // The load runs only when at least one missing id is non-empty; loaded lines go through
        // addPolyline, which also caches them.
        if (missingPoiIds.any { it.isNotEmpty() }) {
            lifecycleScope.launch {
                val loaded = viewModel.loadRoadPoints(missingPoiIds, collectedPostPois)
                for ((key, points) in loaded) {
                    addPolyline(key, points)
                }
            }
        }
    }



    // MapLandingConfig 的 Gson 类型，首次使用时创建并缓存
    private val tStatic = object {
        @JvmField var type: Type? = null
        fun getType(): Type {
            // Builds the type token on the first call and returns the stored instance afterwards.
            if (type == null) {
                type = object : TypeToken<MapLandingConfig>() {}.type
            }
            return type!!
        }
    }

    // ============ 学校信息 ============
    private fun fetchCurrentSchoolInfo(schoolId: String, onFinish: () -> Unit) {
        lifecycleScope.launch {
            schoolViewModel.querySchoolInfo(
                schoolId,
                null,
                { schoolInfo ->
                    viewModel.schoolModel = schoolInfo
                    viewModel.schoolInfo.value = schoolInfo
                    // Only a loaded school calls onFinish.
                    onFinish()
                },
                { _, _ -> }
            )
        }
    }

    // ============ 切换校区 ============
    private fun handleCampusSelected(schoolId: String, campusId: String, mode: Int) {
        lifecycleScope.launch {
            UserInfoUpdater.updateUserInfo(
                schoolId,
                campusId,
                object : UserInfoCallback {
                    override fun onSuccess(userInfo: UserInfo) {
                        // Reads the name after the profile update so the text shows the newly
                        // chosen school.
                        binding.schoolNameText.text = MapViewModel.getSchoolName()

                        // ServiceLoader.load never returns null. firstOrNull yields null when no
                        // FendeNexService provider is registered, and then the event is skipped. A
                        // missing schoolInfo sends status 0.
                        ServiceLoader.load(FendeNexService::class.java)?.firstOrNull()?.sendEvent(
                            "schoolChangeEvent",
                            Gson().toJson(
                                SchoolChangeEvent(schoolId, campusId, userInfo.schoolInfo?.schoolStatus ?: 0)
                            )
                        )

                        // 学校未开通时打开引导页，无定位时经纬度传 -1000.0
                        if (mode == 1 && userInfo.schoolInfo?.schoolStatus != 1) {
                            val longitude = viewModel.myLocation?.longitude ?: -1000.0
                            val latitude = viewModel.myLocation?.latitude ?: -1000.0
                            ServiceLoader.load(FendeNexService::class.java)?.firstOrNull()?.openUrl(
                                "campusx://rn/c-onboarding/unopened?schoolId=$schoolId&campusId=$campusId" +
                                    "&longitude=$longitude&latitude=$latitude" +
                                    "&source=ob&background_transparent_v2=true&needNewRootNavigation=true",
                                this@MapActivity
                            )
                        }

                        // The change event goes out on RxBus only when the effective campus
                        // belongs to the current school.
                        if (viewModel.getEffectiveCampus().schoolId == viewModel.getSchoolId()) {
                            RxBus.post(SchoolChangeEvent(schoolId, MapViewModel.getCampusId2(), userInfo.schoolInfo?.schoolStatus ?: 0))
                            overlayManager.syncMarkers()
                        }

                        // The campus id is read after the update, and the map is refreshed only
                        // when it is non-empty.
                        val selectedCampusId = viewModel.getEffectiveCampus().campusId
                        lifecycleScope.launch {
                            if (selectedCampusId.isNotEmpty()) refreshCampusView(false)
                        }
                    }

                    override fun onError(e: Exception) {
                    }
                },
                viewModel.getSchoolId().isEmpty()
            )
        }
    }

    // ============ 校区轮廓 ============
    fun updatePolylines(schoolIds: Set<String>, campusPairs: List<Pair<String, String>>) {
        lifecycleScope.launch {
            // A campus missing from the result, or one with no polygon or no points, gets no
            // polyline (the view model's loadRoadPoints).
            for ((key, points) in viewModel.loadRoadPoints(schoolIds, campusPairs)) {
                addPolyline(key, points)
            }
        }
    }

    // ============ 活动动图 ============
    inner class ActivityWebpAnimationCallback(
        private val activity: MapActivity
    ) : Animatable2Compat.AnimationCallback() {
        /**
         * When the popup animation ends, the popup gives way to the entry icon, which pops in;
         * unlike dismissCnyPopup, this path does not write the per-user flag.
         */
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)

            // When the animation ends, only the entry icon stays visible.
            binding.cnyAnimImage.isVisible = false
            binding.cnyPopupClose.isVisible = false
            binding.cnyPopupBackground.isVisible = false
            binding.cnyPopupContainer.isVisible = false
            binding.cnyEntryIcon.isVisible = true

            cnyPopupShowing = false

            popInEntryIcon(binding.cnyEntryIcon)
        }

        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }
    }

    inner class ActivityWebpIconAnimationCallback(
        private val activity: MapActivity
    ) : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)

            // 5秒后再播放
            locationTimer?.cancel()
            // Any running countdown is replaced, so only one replay is ever pending.
            locationTimer = ActivityIconCountdownTimer(activity).start()
        }

        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        /**
         * Ticks every second but acts only when the five seconds are up.
         */
        private inner class ActivityIconCountdownTimer(
            private val activity: MapActivity
        ) : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            /**
             * Replays the icon animation only while the activity is alive; because each replay
             * ends by starting a new countdown, the icon loops every five seconds after it
             * finishes.
             */
            override fun onFinish() {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    showIconAnimation()
                }
            }
        }
    }

    /**
     * Gson type for Int, created on first access and kept for later use.
     */
    private val tTypeToken: Type by lazy {
        object : TypeToken<Int>() {}.type
    }
}
