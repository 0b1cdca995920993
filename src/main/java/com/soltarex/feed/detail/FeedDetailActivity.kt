/*
 * Shows one feed post over a map and hands its latest state back when the screen closes. onCreate
 * reads the launch extras, builds the view binding by hand, and sets up the map view. It then
 * creates a FeedDetailComponent, which owns the post, comment and state view models, and starts
 * the detail fetch. While the screen is open, touches and back presses go to the component first
 * so the comment board can close. On finish, the component's current post, like total, comment
 * count and the user's emoji are packed into a FeedUpdateEvent. That event goes to RxBus when
 * postEventEnabled is true, and to the first DeepLinkNavigator found through ServiceLoader as
 * JSON.
 */
package com.soltarex.feed.detail

import app.dispatch.DispatchFunction
import unnamed.CallbackDispatcher2
import app.dispatch.ResultConsumer
import app.album.ui.ViewFactoryCallable
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.search.c_2
import com.google.gson.Gson
import com.soltarex.common.school.SchoolInfoViewModel
import com.soltarex.entitys.CampusInfo
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Location
import com.soltarex.entitys.Poi
import com.soltarex.entitys.Polygon
import com.soltarex.feed.R
import com.soltarex.feed.databinding.ActivityFeedDetailBinding
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import com.soltarex.feed.model.FeedDetailPost
import com.soltarex.feed.model.FeedDetailStateResponse
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.feed.widget.FeedDetailComponent
import com.soltarex.feed.widget.RefreshStateDataCoroutine
import com.lorvodex.redmap.basemap.XYMapView
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.lorvodex.widgets.XYImageView
import app.log.AppLogger
import app.account.AccountUtils
import app.feed.comment.FeedDetailFetcher
import app.map2.AnimationCallback
import app.map2.XYUiSettings
import app.map2.MarkerDelegate
import app.map2.MyLocationType
import app.map2.XYMyLocationStyle
import app.map2.XYLocation
import app.dispatch.MultiActionHandler
import screen.NotchUtils
import io.reactivex.disposables.CompositeDisposable
import app.feed3.StatusCode
import albumselect.MaterialSelectDeferredAction
import deeplink.router.DeepLinkNavigator
import zindex.ZIndex
import feedevent.FeedIdEvent
import eventbus.RxBus
import feed.detail.FeedDetailMapCallback
import feed.detail.FeedDetailObserveCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ServiceLoader

class FeedDetailActivity : AppCompatActivity() {
    
    companion object {
        const val DEFAULT_INT = 0

        @JvmStatic
        fun findCampusPolygon(campusId: String, campusList: List<CampusInfo>): ArrayList<XYLatLng>? {
            val campus = campusList.firstOrNull { it.campusId == campusId }
            val polygon = campus?.campusPolygon ?: return null
            return toLatLngList(polygon)
        }

        @JvmStatic
        fun toLatLngList(polygon: Polygon): ArrayList<XYLatLng> {
            val coordinates = polygon.coordinates
            val list = ArrayList<XYLatLng>(coordinates.size)
            for (location in coordinates) {
                list.add(XYLatLng(location.latitude, location.longitude))
            }
            return list
        }
    }
    
    /**
     * Assigned in onCreate after the binding and intent fields exist; dispatchTouchEvent, finish,
     * onResume and onDestroy all read it, so it must be set before any of them runs.
     */
    lateinit var component: FeedDetailComponent
    lateinit var binding: ActivityFeedDetailBinding
    
    /**
     * Post id from the "id" extra; it is passed to both the component and the detail fetch.
     */
    private var idKey: String = ""
    @JvmField var mapOptions: AnimationCallback? = null
    private var topCommentId: String = ""
    private var initialEmoji: String = ""
    private var scrollToComment: Boolean = false
    private var showKeyboard: Boolean = false
    /**
     * Stays StatusNine unless the "noteSource" extra is one of "1" to "8".
     */
    private var trackSource: StatusCode = StatusCode.StatusNine.INSTANCE
    @JvmField var pendingMapCallback: MarkerDelegate? = null
    private var mapCallback: MarkerDelegate? = null
    @JvmField var loaded: Boolean = false
    /**
     * The first read of mapView builds the view through DispatchFunction; later reads return that
     * same instance, so onCreate and onDestroy work on one map.
     */
    @Suppress("UNCHECKED_CAST")
    private val mapViewLazy = lazy(DispatchFunction(this, 18))
    
    val mapView: XYMapView
        get() = mapViewLazy.value as XYMapView
    
    /**
     * Holds the FeedIdEvent subscription made in onCreate; it is disposed in onDestroy, separately
     * from the component's own set.
     */
    private val disposables = CompositeDisposable()
    var currentSource: String = ""
    val feedDetailViewModel: FeedDetailViewModel by viewModels()
    val schoolInfoViewModel: SchoolInfoViewModel by viewModels()
    
    /**
     * Returning true when the component handles the touch consumes it, so views below never
     * receive that event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (component.handleOutsideTouch(ev)) {
            return true
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }
    
    override fun finish() {
        // Without a loaded post, no update event is built and finish only closes the screen.
        val post: FeedDetailPost? = component.feedViewModel.detailState.value
        val data = if (post == null) {
            null
        } else {
            val state: FeedDetailStateResponse? = component.stateViewModel.stateResponseFlow.value
            val commentCount = component.commentViewModel.totalCommentsFlow.value
            // 当前用户表态所用的表情
            val emoji = state?.statements
                ?.firstOrNull { statement -> statement.users.any { it.userId == AccountUtils.getUserId() } }
                ?.emoji ?: ""
            val detailPoi = post.poi
            val poiLocation = detailPoi.poiLocation
            val userLocation = detailPoi.userLocation
            // A missing address or dragDistance becomes "", a missing poiLocation becomes a
            // default Location(), and a missing userLocation stays null.
            val poi = Poi(
                detailPoi.id,
                detailPoi.name,
                detailPoi.address ?: "",
                if (poiLocation != null) Location(poiLocation.latitude, poiLocation.longitude) else Location(),
                if (userLocation != null) Location(userLocation.latitude, userLocation.longitude) else null,
                detailPoi.dragDistance ?: "",
                detailPoi.distance.toLong()
            )
            // Null url, fileId and videoFileId become "", so every ImageModel carries non-null
            // strings.
            val images = post.images.map { ImageModel(it.type, it.url ?: "", it.fileId ?: "", it.videoFileId ?: "", it.width, it.height) }
            // The like count prefers the live state total and falls back to the post's count, e.g.
            // state null and likeCount 12 gives 12.
            FeedDetailComponent.FeedUpdateData(
                post.postId,
                state?.total ?: post.likeCount,
                commentCount,
                emoji,
                poi,
                post.context,
                images,
                post.version,
                post.updatedTime,
                post.campusId,
                post.schoolId,
                post.category
            )
        }
        if (data != null) {
            val event = FeedUpdateEvent(
                data.postId,
                data.likeCount,
                data.commentCount,
                data.emojiKey,
                data.poi,
                data.context,
                data.images,
                data.version,
                data.updateTime,
                data.campusId,
                data.schoolId,
                data.category
            )
            // postEventEnabled defaults to true; when false, the RxBus post is skipped but the
            // navigator hand-off below still runs.
            if (postEventEnabled) {
                RxBus.post(event)
            }
            // Uses the first registered DeepLinkNavigator; when none is registered, the JSON
            // hand-off is skipped.
            val navigator: DeepLinkNavigator? = ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()
            if (navigator != null) {
                navigator.openLinkFrom("feed_update", Gson().toJson(event))
            }
            AppLogger.debug("FeedDetailActivity", "Posted FeedUpdateEvent: $event")
        }
        // Runs whether or not an event was built, after all dispatching is done.
        super.finish()
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        component.onActivityResult(requestCode, resultCode, data)
    }
    
    /**
     * When the keyboard or comment board is open, this closes it, saves the draft and clears the
     * reply target, and does not hand the press to super.
     */
    override fun onBackPressed() {
        // The press is intercepted when either the keyboard is up or the comment board is visible,
        // not only when both are.
        if (component.keyboardVisible || component.commentBoardLayout?.visibility == View.VISIBLE) {
            AppLogger.debug("FeedDetailComponent", "onBackPressed: 关闭评论面板 - isKeyboardVisible=${component.keyboardVisible}, commentBoardVisible=${component.commentBoardLayout?.visibility == View.VISIBLE}")
            component.saveDraft()
            component.hideSoftInput()
            component.commentBoardLayout?.visibility = View.GONE
            component.hideLoadingMask()
            component.replyTarget = null
            component.targetUser = null
            val componentBinding = component.binding
            // A custom reply hint is cleared to "", while the default hint or an already empty one
            // is left alone.
            val hint = componentBinding.commentBoard.commentInput.hint.toString()
            if (hint != "说点什么…" && hint.isNotEmpty()) {
                componentBinding.commentBoard.commentInput.hint = ""
            }
            (component.context as? AppCompatActivity)?.currentFocus?.clearFocus()
            return
        }
        // Reached only when neither the keyboard nor the comment board is showing.
        super.onBackPressed()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // On R and later, edge-to-edge layout uses setDecorFitsSystemWindows; older versions get
        // the same effect through the fullscreen, stable and light-status-bar flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Inflated without a parent; each required child is looked up by id, and a missing one
        // throws a NullPointerException naming that resource.
        val contentView = layoutInflater.inflate(R.layout.activity_feed_detail, null, false) as FrameLayout
        val dynamicMapBackground: FrameLayout = ViewBindings.findChildViewById<FrameLayout>(contentView, R.id.cl_feed_detail_dynamic_bg)
            ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(R.id.cl_feed_detail_dynamic_bg)}")
        val mapComponent: View = ViewBindings.findChildViewById<View>(contentView, R.id.feed_map_component)
            ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(R.id.feed_map_component)}")
        val mapCommonComponent = FeedMapCommonComponentBinding.bind(mapComponent)
        val mapContainer: FrameLayout = ViewBindings.findChildViewById<FrameLayout>(contentView, R.id.fl_feed_detail_map_container)
            ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(R.id.fl_feed_detail_map_container)}")
        val defaultMapContainer: XYImageView = ViewBindings.findChildViewById<XYImageView>(contentView, R.id.iv_feed_detail_default_container)
            ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(R.id.iv_feed_detail_default_container)}")
        val dynamicBack: ImageView = ViewBindings.findChildViewById<ImageView>(contentView, R.id.iv_feed_detail_dynamic_back)
            ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(R.id.iv_feed_detail_dynamic_back)}")
        
        // The root FrameLayout is passed both as the root and as the last argument.
        binding = ActivityFeedDetailBinding(contentView, dynamicMapBackground, mapCommonComponent, mapContainer, defaultMapContainer, dynamicBack, contentView)
        setContentView(contentView)
        
        // On notched screens, two-thirds of the notch height is added to the scroll view height
        // and to the gradient's bottom margin, e.g. a 90 px notch adds 60 px to each.
        if (NotchUtils.hasNotch(this)) {
            val layoutParams = binding.feedMapComponent.nsvFeedDetailScroll.layoutParams as FrameLayout.LayoutParams
            layoutParams.height += (NotchUtils.notchHeight(this) / 1.5).toInt()
            binding.feedMapComponent.nsvFeedDetailScroll.layoutParams = layoutParams
            val bottomParams = binding.feedMapComponent.vFeedDetailDynamicGradient.layoutParams as FrameLayout.LayoutParams
            bottomParams.bottomMargin += (NotchUtils.notchHeight(this) / 1.5).toInt()
            binding.feedMapComponent.vFeedDetailDynamicGradient.layoutParams = bottomParams
            binding.feedMapComponent.vFeedDetailDynamicGradient.paddingBottom
        }
        
        // A missing "id" extra becomes the text "null", not an empty string.
        idKey = intent.getStringExtra("id").toString()
        topCommentId = intent.getStringExtra("commentId") ?: ""
        initialEmoji = intent.getStringExtra("emoji") ?: ""
        // Accepts a string extra, where only "true" in any case counts as true; when there is no
        // string, it falls back to a boolean extra that defaults to false.
        scrollToComment = intent.getStringExtra("scrollToComment")?.toBoolean() ?: intent.getBooleanExtra("scrollToComment", false)
        showKeyboard = intent.getStringExtra("showKeyboard")?.toBoolean() ?: intent.getBooleanExtra("showKeyboard", false)
        trackSource = when (intent.getStringExtra("noteSource")) {
            "1" -> StatusCode.StatusOne.INSTANCE
            "2" -> StatusCode.StatusTwo.INSTANCE
            "3" -> StatusCode.StatusThree.INSTANCE
            "4" -> StatusCode.StatusFour.INSTANCE
            "5" -> StatusCode.StatusFive.INSTANCE
            "6" -> StatusCode.StatusSix.INSTANCE
            "7" -> StatusCode.StatusSeven.INSTANCE
            "8" -> StatusCode.StatusEight.INSTANCE
            else -> StatusCode.StatusNine.INSTANCE
        }
        
        AppLogger.debug("FeedDetailActivity", "getIntentParams: id: $idKey, topCommentId: $topCommentId, emoji: $initialEmoji, scrollToComment: $scrollToComment, showKeyboard: $showKeyboard, trackSource: $trackSource")
        
        // The map is created, configured and attached to its container before the location marker
        // and event listener are added.
        mapView.onMapCreate()
        mapView.setUISettings(XYUiSettings(true, true, 851))
        binding.flFeedDetailMapContainer.addView(mapView)
        
        val locationIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_locate_point)
        mapView.addMyLocationMarker(
            XYMyLocationStyle(0.75555557f, locationIcon, ZIndex.ZIndex100, MyLocationType.LOCATION_ROTATE_NO_CENTER, 1993),
            MultiActionHandler(this, 10) as (XYLocation) -> Unit
        )
        mapView.setMapEventListener(FeedDetailMapCallback(this))
        
        // Observation runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = FeedDetailObserveCoroutine(this))
        
        // Built only after the binding and every intent field are ready, since it receives them in
        // its constructor.
        component = FeedDetailComponent(this, this, binding.feedMapComponent, idKey, topCommentId, false, scrollToComment, showKeyboard, trackSource)
        // The "emoji" extra is stored as the component's commentDraftKey.
        component.commentDraftKey = initialEmoji
        
        component.onShowCallback = MaterialSelectDeferredAction(this, 7) as () -> Unit
        component.onHideCallback = ViewFactoryCallable(this, 15) as () -> Unit
        
        val viewModel = feedDetailViewModel
        // The fetch runs in the view model's scope, so it belongs to the view model rather than to
        // this activity instance.
        viewModel.viewModelScope.launch(block = FeedDetailFetcher(viewModel, idKey))
        
        binding.ivFeedDetailDynamicBack.setOnClickListener(c_2(this, 11))
        
        // Listens for FeedIdEvent for as long as the activity lives; the subscription is kept in
        // disposables so onDestroy ends it.
        val _disposables = RxBus.observe(FeedIdEvent::class.java).subscribe(ResultConsumer(14, CallbackDispatcher2(this, 15)))
        disposables.add(_disposables)
    }
    
    /**
     * Disposes the activity subscriptions, destroys the map, then disposes the component's
     * subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        mapView.onMapDestroy()
        component.disposables.dispose()
        component.commentAdapter?.javaClass
    }
    
    /**
     * Each resume reloads the reaction state for the post, so changes made on another screen show
     * up on return, and then resets the image preview state.
     */
    override fun onResume() {
        super.onResume()
        component.lifecycleOwner.lifecycleScope.launch(block = RefreshStateDataCoroutine(component, null) as suspend CoroutineScope.() -> Unit)
        component.resetImagePreviewState()
    }
    
    /**
     * Read only in finish; set it to false to stop the RxBus update for this screen.
     */
    var postEventEnabled: Boolean = true
}
