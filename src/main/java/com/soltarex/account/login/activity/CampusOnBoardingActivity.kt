/*
 * Runs a campus onboarding flow in portrait: it inflates and checks its layout by hand, then swaps
 * between three pages (school search, school display and user info) as the view model's page value
 * changes. Each page is inflated once from its ViewStub and cached, and crossfadeViews fades out
 * whichever cached view is visible before fading the new one in. Tapping the search page starts a
 * location request with a five-second timeout task. The first success or error stops the spinner,
 * opens the school search deep link with the coordinates and sends a tracking event. RxBus
 * subscriptions and the pending timeout are released in onDestroy.
 */
package com.soltarex.account.login.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dispatch.OnboardingInputWatcher
import com.soltarex.account.login.model.uploadUserInfo
import androidx.viewbinding.ViewBindings
import app.avatar.AvatarCropResultEvent
import com.soltarex.account.R
import com.soltarex.account.databinding.CampusOnboardingLayoutBinding
import com.soltarex.account.databinding.OnboardingTopBarBinding
import com.soltarex.account.login.model.CampusOnboardingViewModel
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.DelayedTaskRunner
import eventbus.RxBus
import events.OnboardingEvent
import image.glide.GlideImageLoader
import java.util.ServiceLoader
import kotlinx.coroutines.launch
import app.location2.LocationService
import app.location2.LocationServiceHolder
import app.devicestatus.DeviceStatusResponse
import app.devicestatus.LocationInfo2
import app.log.AppLogger
import app.dispatch.LocationTimeoutTask
import app.dispatch.OnBoardingLocationCallback
import app.permission.PermissionUtils
import deeplink.router.DeepLinkNavigator
import shadow.ShadowConfig
import shadow.ShadowOutlineProvider
import app.upload.SdkHelper
import io.reactivex.disposables.CompositeDisposable
import app.dispatch.ResultConsumer
import com.therouter.router.Navigator
import tb.SchoolSelectEvent
import unnamed.CallbackDispatcher2

class CampusOnBoardingActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built by a direct constructor call on first access, so each activity instance gets its own
     * view model. The observers in onCreate are the first to touch it.
     */
    val viewModel by lazy { CampusOnboardingViewModel() }

    lateinit var binding: CampusOnboardingLayoutBinding

    /**
     * Cached roots of the three inflated stubs. Each stays null until its page is first shown. A
     * ViewStub can be inflated only once, so later visits must reuse the cached view.
     */
    @JvmField var firstView: View? = null
    @JvmField var secondView: View? = null
    @JvmField var thirdView: View? = null
    /**
     * Most recent fix from the success callback. jumpToSearchRN reads it and falls back to -1000
     * when it is null.
     */
    @JvmField
    var lastLocation: LocationInfo2? = null
    /**
     * Timeout task posted by requestLocation. It is removed when a location result arrives and
     * again in onDestroy.
     */
    var timeoutRunnable: LocationTimeoutTask? = null
    /**
     * Set to false at the start of each request. The first success or error callback sets it to
     * true, and any later callback skips the jump and tracking.
     */
    @JvmField
    var locationResolved = false
    private var firstRun: Boolean = true
    
    /**
     * Holds every RxBus subscription made in onCreate so that onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()
    val interpolator = AccelerateDecelerateInterpolator()

    /**
     * When the view model reports the back press as handled, the press is swallowed. The top bar
     * back icon also routes through here, so the same rule applies to it.
     */
    override fun onBackPressed() {
        if (viewModel.isBackHandled) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        
        val layoutInflater = layoutInflater
        val layout = R.layout.campus_onboarding_layout
        // Inflated without a parent. The root is attached later by setContentView.
        val inflate = layoutInflater.inflate(layout, null, false)
        
        // Each required child is looked up and null-checked before the binding is built. A layout
        // that lacks one fails here with the resource name, rather than later with a bare null
        // access.
        val loading = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.loading)
        if (loading == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.loading)}"
            )
        }
        val loadingProgress = ViewBindings.findChildViewById<ImageView>(inflate, R.id.loading_progress)
        if (loadingProgress == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.loading_progress)}"
            )
        }
        val onBoardingSchoolIconLayout = ViewBindings.findChildViewById<ViewStub>(inflate, R.id.onBoardingSchoolIconLayout)
        if (onBoardingSchoolIconLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onBoardingSchoolIconLayout)}"
            )
        }
        val onBoardingSearchLayout = ViewBindings.findChildViewById<ViewStub>(inflate, R.id.onBoardingSearchLayout)
        if (onBoardingSearchLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onBoardingSearchLayout)}"
            )
        }
        val onBoardingUserInfoLayout = ViewBindings.findChildViewById<ViewStub>(inflate, R.id.onBoardingUserInfoLayout)
        if (onBoardingUserInfoLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onBoardingUserInfoLayout)}"
            )
        }
        val onboardingBg = ViewBindings.findChildViewById<ImageView>(inflate, R.id.onboardingBg)
        if (onboardingBg == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onboardingBg)}"
            )
        }
        val onboardingCardLayout = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.onboardingCardLayout)
        if (onboardingCardLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onboardingCardLayout)}"
            )
        }
        val onboardingCover = ViewBindings.findChildViewById<ImageView>(inflate, R.id.onboardingCover)
        if (onboardingCover == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onboardingCover)}"
            )
        }
        val onboardingTitle = ViewBindings.findChildViewById<TextView>(inflate, R.id.onboardingTitle)
        if (onboardingTitle == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.onboardingTitle)}"
            )
        }
        val testButtonLayoutDebug = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.test_button_layout_debug)
        if (testButtonLayoutDebug == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.test_button_layout_debug)}"
            )
        }
        val topBar = ViewBindings.findChildViewById<View>(inflate, R.id.topBar)
        if (topBar == null) {
            throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.topBar)}"
            )
        }
        // These two are searched inside the top bar view, not the root, and are wrapped in their
        // own nested binding.
        val btnBack = ViewBindings.findChildViewById<ImageView>(topBar, R.id.btnBack)
        if (btnBack == null) {
            throw NullPointerException(
                "Missing required view with ID: ${topBar.resources.getResourceName(R.id.btnBack)}"
            )
        }
        val btnSkip = ViewBindings.findChildViewById<TextView>(topBar, R.id.btnSkip)
        if (btnSkip == null) {
            throw NullPointerException(
                "Missing required view with ID: ${topBar.resources.getResourceName(R.id.btnSkip)}"
            )
        }
        // The argument order must match the generated binding constructor, and a wrong order would
        // bind views to the wrong fields.
        binding = CampusOnboardingLayoutBinding(
            inflate as ConstraintLayout,
            loading,
            loadingProgress,
            onBoardingSchoolIconLayout,
            onBoardingSearchLayout,
            onBoardingUserInfoLayout,
            onboardingBg,
            onboardingCardLayout,
            onboardingTitle,
            OnboardingTopBarBinding(topBar as ConstraintLayout, btnBack, btnSkip)
        )
        setContentView(binding.root)

        // 设置返回按钮点击事件
        binding.topBar.icon.setOnClickListener {
            // Uses onBackPressed rather than finish so that isBackHandled is respected.
            onBackPressed()
        }

        // 设置跳过按钮点击事件
        binding.topBar.title.setOnClickListener {
            // Skip closes the activity directly, with no navigation and no tracking.
            finish()
        }

        // 启用 EdgeToEdge
        enableEdgeToEdge()

        binding.onboardingBg.alpha = 0f
        binding.onboardingCardLayout.alpha = 0f
        val cardLayout = binding.onboardingCardLayout
        // Both offsets are converted from dp to pixels with the system display metrics, so 48dp at
        // density 3.0 gives 144px and 4dp gives 12px.
        val offsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics)
        val offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
        val shadowConfig = ShadowConfig(8f, Color.BLACK, 0.08f, offsetX, 8f, offsetY, 0f)
        // On the elevation path the card gets elevation, translationZ and a custom outline. With
        // the black colour passed above, the software-layer branch does not run.
        if (shadowConfig.useElevation) {
            ViewCompat.setElevation(cardLayout, shadowConfig.elevation)
            cardLayout.translationZ = shadowConfig.translationZ
            cardLayout.outlineProvider = ShadowOutlineProvider(shadowConfig)
            if (shadowConfig.color != Color.BLACK) {
                cardLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        } else {
            // 不使用 elevation 时以圆角背景和外边距模拟阴影
            val radius = shadowConfig.cornerRadius
            // RoundRectShape expects an x/y radius pair for each of the four corners, so eight
            // equal values round every corner alike.
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            val drawable = ShapeDrawable(RoundRectShape(radii, null, null))
            drawable.paint.color = shadowConfig.color
            // Scales a 0..1 alpha to the paint's 0..255 range, truncating: an alpha of 0.08 gives
            // 20.
            drawable.paint.alpha = (shadowConfig.alpha * 255).toInt()
            cardLayout.background = drawable
            // The sum is truncated, so 2.5 plus 8.7 gives 11. That inset is added to each existing
            // margin to leave room for the drawn background, and only when the params support
            // margins.
            val inset = (shadowConfig.spread + shadowConfig.blurRadius).toInt()
            val layoutParams = cardLayout.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(
                    layoutParams.leftMargin + inset,
                    layoutParams.topMargin + inset,
                    layoutParams.rightMargin + inset,
                    layoutParams.bottomMargin + inset
                )
                // Reassigning the params makes the view request a new layout so the new margins
                // take effect.
                cardLayout.layoutParams = layoutParams
            }
        }
        // Each avatar path emitted by the view model is shown at once. showAvatar does nothing
        // until the user info page has been inflated.
        viewModel.actions.observe(this, Observer { avatarPath ->
            showAvatar(avatarPath)
        })
        // crossfadeViews calls the lambda it receives up to twice. The `?:` on each cached field
        // makes the second call return the same view instead of inflating the stub again, which
        // would throw.
        viewModel.page.observe(this, Observer { page ->
            when (page) {
                CampusOnboardingViewModel.Page.SCHOOL_SEARCH -> {
                    crossfadeViews {
                        firstView ?: onBoardingSearchLayout.inflate().also {
                            firstView = it
                            // Tapping the search page posts to the locations LiveData, whose
                            // observer below starts requestLocation.
                            it.setOnClickListener { viewModel.locations.value = Unit }
                        }
                    }
                }
                CampusOnboardingViewModel.Page.SCHOOL_DISPLAY -> {
                    crossfadeViews {
                        secondView ?: onBoardingSchoolIconLayout.inflate().also { secondView = it }
                    }
                }
                CampusOnboardingViewModel.Page.USER_INFO -> {
                    crossfadeViews {
                        thirdView ?: onBoardingUserInfoLayout.inflate().also {
                            thirdView = it
                            val confirm = it.findViewById<TextView>(R.id.btnConfirmUserInfo)
                            it.findViewById<EditText>(R.id.etNickname).addTextChangedListener(OnboardingInputWatcher(this, confirm))
                            // Sends the collected userInfo from a coroutine in the view model's
                            // scope.
                            confirm.setOnClickListener { viewModel.viewModelScope.launch { uploadUserInfo(viewModel.userInfo, viewModel) } }
                        }
                    }
                }
                // The last page does not crossfade: it navigates to the map with the onboarding
                // flag and then closes this screen.
                CampusOnboardingViewModel.Page.WELCOME_PAGE -> {
                    Navigator("campusx://map").withBoolean("is_from_onboarding", true).navigation()
                    finish()
                }
                else -> Unit
            }
        })
        // Every emission starts a new request stamped with elapsedRealtime. That stamp is used
        // later for the logged and tracked durations.
        viewModel.locations.observe(this, Observer {
            requestLocation(SystemClock.elapsedRealtime())
        })
        
        lifecycleScope.launch {
        }
        
        disposables.add(
            RxBus.observe(OnboardingEvent::class.java).subscribe({
                finish()
            }, {
            })
        )
        disposables.add(
            RxBus.observe(AvatarCropResultEvent::class.java).subscribe({ event ->
                viewModel.avatarPath = event.croppedImagePath
                showAvatar(event.croppedImagePath)
            }, {
            })
        )
        // Added to the same container, so this subscription also ends in onDestroy.
        disposables.add(RxBus.observe(SchoolSelectEvent::class.java).subscribe(ResultConsumer(0, CallbackDispatcher2(this, 2))))
        // 检查是否有定位权限，如果有则预请求定位
        if (hasLocationPermission(this) && DeviceUtils.isLocationEnabled(this)) {
            if (LocationServiceHolder.instance == null) {
                LocationServiceHolder.instance = LocationServiceHolder(application)
            }
            LocationService.LocationServiceDefaults.request(
                LocationServiceHolder.instance!!, 0, OnBoardingLocationCallback(this), 2
            )
        }
    }

    /**
     * On API 31 and above, both fine and coarse permission are required. Below that, fine
     * permission alone is enough.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
                PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
        } else {
            PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
        }
    }

    /**
     * The old view is the first visible one, checked in the order first, second, third. Showing
     * the page that is already visible still fades it out over 300ms, hides it and fades it back
     * in over another 300ms.
     */
    private fun crossfadeViews(unhideAction: () -> View?) {
        // 1. 找到当前可见的视图（上一个视图）
        val oldView = when {
            firstView?.visibility == View.VISIBLE -> firstView
            secondView?.visibility == View.VISIBLE -> secondView
            thirdView?.visibility == View.VISIBLE -> thirdView
            else -> null
        }

        // 2. 准备新视图并设置初始状态
        val newView = unhideAction()?.apply {
            alpha = 0f
        }

        // 3. 淡出旧视图，结束后淡入新视图
        oldView?.let { view ->
            view.alpha = 1f
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    SdkHelper.setGone(view)
                    animateFadeIn(unhideAction)
                }
                .start()
        } ?: run {
            // 如果没有旧视图，直接显示新视图（执行淡入动画）
            animateFadeIn(unhideAction)
        }
    }

    /**
     * Calls the provider again and returns without animating when it yields null. Otherwise it
     * makes the view visible and fades it from 0 to 1 over 300ms.
     */
    fun animateFadeIn(showAction: () -> View?) {
        val view = showAction() ?: return
        SdkHelper.setVisible(view)
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setDuration(300)
            .withEndAction { 
                view.alpha = 1f
            }
            .start()
    }

    /**
     * Shows the loading overlay and spins its progress image with the login_loading_anim
     * animation. stopLoadingAnimation reverses both steps, and onDestroy calls it even if nothing
     * is running.
     */
    fun startLoadingAnimation() {
        SdkHelper.setVisible(binding.loading)
        val rotation = AnimationUtils.loadAnimation(this, R.anim.login_loading_anim)
        binding.loadingProgress.startAnimation(rotation)
    }
    fun stopLoadingAnimation() {
        SdkHelper.setGone(binding.loading)
        binding.loadingProgress.clearAnimation()
    }
    private fun showAvatar(avatarUrl: String) {
        // Returns early until the user info page exists.
        val view = thirdView ?: return
        
        val avatarImageContainer = view.findViewById<FrameLayout>(R.id.avatarImageContainer)
        val tvUploadHint = view.findViewById<TextView>(R.id.tvUploadHint)
        
        // 在avatarImageContainer中添加或显示ImageView
        val ivAvatar = avatarImageContainer.findViewById<ImageView>(R.id.ivAvatar) ?: run {
            // 如果找不到，创建新的
            ImageView(this).apply {
                id = R.id.ivAvatar
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.avatar_default_holder_bg)
                avatarImageContainer.addView(this)
            }
        }

        // 加载本地图片
        GlideImageLoader.load(ivAvatar,
            "file://${avatarUrl}", null, R.drawable.avatar_default_holder_bg, R.drawable.avatar_default_holder_bg, true, 0, 0f, 0, 0f, null, null, 0)
        tvUploadHint.text = "更换头像"
    }

    /**
     * Resets the guard, posts a timeout task for 5000ms, shows the spinner and then asks the
     * shared location service for a fix.
     */
    fun requestLocation(startTime: Long) {
        locationResolved = false

        val task = LocationTimeoutTask(this, startTime)
        timeoutRunnable = task
        DelayedTaskRunner.postDelayed(5000, task)

        startLoadingAnimation()

        // 统一使用LocationService接口方式定位
        if (LocationServiceHolder.instance == null) {
            LocationServiceHolder.instance = LocationServiceHolder(application)
        }
        LocationService.LocationServiceDefaults.request(
            LocationServiceHolder.instance!!, 0,
            object : LocationService.LocationCallback {
                override fun onSuccess(locationInfo: LocationInfo2) {
                    val latitude = locationInfo.latitude
                    val longitude = locationInfo.longtitude
                    AppLogger.debug("CampusOnBoardingActivity", "用户位置: 纬度=${latitude}, 经度=${longitude}")

                    stopLoadingAnimation()

                    // The fix is stored even after the request has resolved, so a late result
                    // still updates lastLocation but does not jump again.
                    lastLocation = locationInfo
                    if (!locationResolved) {
                        locationResolved = true
                        timeoutRunnable?.let { DelayedTaskRunner.handler.removeCallbacks(it) }

                        // The success flag is 1 here and 0 on the error path. The permission value
                        // is 1 on both paths.
                        jumpToSearchRN(startTime, 1, 1)
                    }
                }

                override fun onError(error: DeviceStatusResponse) {
                    AppLogger.warn("CampusOnBoardingActivity", "获取位置失败: ${error.reason}")
                    stopLoadingAnimation()

                    if (!locationResolved) {
                        locationResolved = true
                        timeoutRunnable?.let { DelayedTaskRunner.handler.removeCallbacks(it)
                        }

                        jumpToSearchRN(startTime, 0, 1)
                    }
                }
            }, 2
        )
    }

    fun jumpToSearchRN(startTime: Long, eventValue: Int, businessValue: Int) {
        // Without a fix both coordinates fall back to -1000, so an error with no earlier fix sends
        // latitude=-1000 and longitude=-1000 in the link.
        val latitude = lastLocation?.latitude ?: -1000
        val longitude = lastLocation?.longtitude ?: -1000

        val locationDuration = SystemClock.elapsedRealtime() - startTime
        AppLogger.debug(
            "CampusOnBoardingActivity",
            "jumpToSearchRN, latitude is $latitude, longitude is $longitude, location duration is $locationDuration"
        )

        // 使用 ServiceLoader 加载 DeepLinkNavigator
        val navigator: DeepLinkNavigator? = ServiceLoader.load(DeepLinkNavigator::class.java)?.firstOrNull()
        navigator?.openLink(
            "campusx://rn/c-search-school/main?source=ob&latitude=${latitude}&longitude=${longitude}",
            this
        )

        // The duration is measured again here, so it can be slightly larger than the value logged
        // above. A sample rate of 1.0 means every event is kept.
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_onboarding_location"
        builder.putInt(eventValue, "success")
        builder.putInt(businessValue, "permission")
        builder.putLong(SystemClock.elapsedRealtime() - startTime, "duration")
        builder.setSampleRate(1.0)
        TrackerProvider.tracker.track(builder)
    }

    /**
     * Stops the spinner and disposes the RxBus subscriptions. It also removes the pending timeout
     * so the task cannot run after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLoadingAnimation()
        disposables.dispose()
        timeoutRunnable?.let { DelayedTaskRunner.handler.removeCallbacks(it) }
        timeoutRunnable = null
    }
}
