/*
 * Shows a portrait, edge-to-edge screen that pairs a map with a POI search panel and a result
 * list. onCreate asks for location permission unless it is already granted with location services
 * on, or the request is frequency-limited. It then sets up the map, sizes the map container around
 * the measured search panel, adds a my-location marker and a map listener, and binds the list,
 * text watcher and click handlers to the PoiSearchViewModel LiveData. When location is
 * unavailable, the camera is centered on the account's campus coordinates, and those coordinates
 * are pushed to the view model. The map view's create, pause, resume and destroy calls follow the
 * activity's own, and each resume also sends an impression event.
 */
package com.soltarex.poi

import android.util.TypedValue
import app.album.ui.ClickDispatcher
import unnamed.CallbackDispatcher
import app.album.ui.ViewFactoryCallable
import app.dispatch.ClickHandler
import android.Manifest
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AccountUtils
import frequency.FrequencyControl
import keyboard.InputPopup
import app.dispatch.SwitchFunction
import app.dispatch.DispatchFunction
import app.log.AppLogger
import callback.CallbackWrapper
import app.dispatch.MultiActionHandler
import app.dispatch.StartupTaskFunction
import frequency.FunctionWrapper
import preview.PreviewCallback
import account.privacy.BoundedKeyCache
import app.upload.SdkHelper
import unnamed.CallbackDispatcher2
import unnamed.LambdaDispatcher
import unnamed.LifecycleLogUtils
import com.lorvodex.utils.core.DeviceUtils
import app.map2.AnimationCallback
import app.map2.MyLocationType
import app.map2.XYUiSettings
import app.map2.XYMyLocationStyle
import app.permission.PermissionUtils
import app.poi.PoiProgressListener
import app.poi.PoiSearchCallback
import app.poi.PoiSearchTextWatcher
import app.poi.SearchFocusListener
import com.soltarex.poi.adapter.PoiSearchAdapter
import com.soltarex.poi.databinding.CampusPoiSearchLayoutBinding
import com.soltarex.poi.viewmodel.PoiSearchViewModel
import com.lorvodex.redmap.basemap.XYMapView
import com.lorvodex.redmap.basemap.model.XYLatLng
import tracker.TrackerFactory
import tracker.TrackEvent
import red.data.platform.tracker_lite.TrackLite
import zindex.ZIndex
import java.util.HashMap

/**
 * 校园POI搜索Activity
 */
class CampusPoiSearchActivity : AppCompatActivity() {
    /**
     * The mapMode field starts as NORMAL; onCreate switches it to INIT only when it centers the
     * camera on the stored campus location.
     */
    enum class MapMode {
        INIT, NORMAL, CLICK_SEARCH, RELOCATION, CLICK
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    /**
     * Assigned in onCreate before any view access; every use below dereferences it with !!, so
     * touching views before onCreate throws.
     */
    @JvmField
    var binding: CampusPoiSearchLayoutBinding? = null

    // 搜索中心点
    @JvmField
    var searchCenter: XYLatLng? = null

    @JvmField
    var mapOptions: AnimationCallback? = null

    /**
     * Activity-scoped through viewModels(), so it outlives configuration changes; its LiveData is
     * observed from onCreate with this activity as owner.
     */
    val viewModel: PoiSearchViewModel by viewModels()

    // 地图
    private val mapView = lazy(ViewFactoryCallable(this, 23))
    /**
     * Lazy: the button is built on the first getLocationButton call in onCreate, then added to the
     * root and hidden.
     */
    private val locationButton = lazy(DispatchFunction(this, 28))
    /**
     * Built when the activity is constructed and attached to rvSearchResults in onCreate.
     */
    val poiAdapter = PoiSearchAdapter(
        PoiSearchCallback(this, 0)
    )

    // 搜索输入面板
    private val searchPanel = lazy(SwitchFunction(this, 15))

    var isFirstLaunch = true

    @JvmField
    var mapMode: MapMode? = MapMode.NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation is locked to portrait, so the panel measurement below only has to fit
        // the portrait screen width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        binding = CampusPoiSearchLayoutBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        // Inflation comes before setContentView, because every later step reaches views through
        // binding.
        setContentView(binding!!.getRoot())
        val requestCallback =
            StartupTaskFunction(15)
        // On API 31 and up, users can grant approximate location only, so both fine and coarse
        // location must be granted here; older versions need fine location alone.
        val hasPermission: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission =
                (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION))
        } else {
            hasPermission =
                PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // There are three outcomes: permission granted with location on only logs; a
        // frequency-limited request is skipped; otherwise both permissions are requested with the
        // rationale text.
        if (hasPermission
            && DeviceUtils.isLocationEnabled(this)) {
            AppLogger.debug(
                "CampusPermissionManager",
                "requestLocationPermission, hasLocationPermission is true, hasGPSLocation is true"
            )
        } else if (FrequencyControl.isFrequencyLimited(
                604800000L, "permission_frequency_location"
            )
        ) {
            AppLogger.debug(
                "CampusPermissionManager",
                "requestLocationPermission, frequency controlled, skip permission request"
            )
        } else {
            val resultCallback = FunctionWrapper(
                0, BoundedKeyCache(20)
            )
            PermissionUtils.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                CallbackWrapper(2, requestCallback),
                resultCallback,
                "请求地理位置权限",
                "当您使用APP时，会在查看附近学校、展示附近内容、标记发布地点时访问地理位置权限。不授权上述权限，不影响APP其他功能使用。"
            )
            // Records the request under the same key that isFrequencyLimited checks above, so the
            // two must stay in sync.
            FrequencyControl.recordRequest("permission_frequency_location")
        }

        // The map is created before its UI settings are applied or it is added to the container.
        getMapView().onMapCreate()

        getMapView().setUISettings(XYUiSettings(true, true))
        // 添加地图视图到容器中
        binding!!.mapContainer.addView(getMapView())

        // 测量搜索面板的高度，并计算 mapContainer 的 bottomMargin
        binding!!.searchPanel.measure(
            View.MeasureSpec.makeMeasureSpec(
                getResources().displayMetrics.widthPixels, View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The panel is measured before layout: width is capped at the screen width and height is
        // unspecified, which yields its natural content height.
        val searchPanelHeight = binding!!.searchPanel.getMeasuredHeight()

        // 仅对 mapContainer 设置底部边距，让它只在 searchPanel 上方腾出空间显示地图
        val containerParams =
            binding!!.mapContainer.getLayoutParams() as ViewGroup.MarginLayoutParams
        // For example, if the panel measures 600 px and the 24 dp conversion returns 72, the
        // margin is 528, so the map reaches 72 px under the panel's top edge.
        containerParams.bottomMargin =
            searchPanelHeight - LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 24f).toInt()
        binding!!.mapContainer.setLayoutParams(containerParams)

        // 定位按钮
        val locationButtonParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The button is centered in the root and hidden right away, so it starts invisible until
        // some other code shows it.
        locationButtonParams.gravity = Gravity.CENTER
        binding!!.getRoot().addView(getLocationButton(), locationButtonParams)
        SdkHelper.setGone(getLocationButton())
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).eraseColor(Color.TRANSPARENT)

        // 添加定位点
        getMapView().addMyLocationMarker(
            XYMyLocationStyle(
                0.75555557f,
                BitmapFactory.decodeResource(
                    getResources(),
                    com.soltarex.base.widgets.R.drawable.icon_locate_point
                ),
                ZIndex.ZIndex100,
                MyLocationType.LOCATION_ROTATE_NO_CENTER,
                1993
            ), CallbackDispatcher2(this, 22)::invoke
        )

        // 地图事件监听
        getMapView().setMapEventListener(CampusPoiMapListener(this))

        // Results are shown in a vertical list backed by poiAdapter.
        val recyclerView = binding!!.rvSearchResults
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(poiAdapter)

        // The panel's host is cleared again on ON_DESTROY, so the popup holds no listener tied to
        // this activity after it ends.
        getSearchPanel().host = PoiProgressListener(this)

        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                // Posting defers show() to the root view's message queue, so it runs after the
                // current resume pass instead of inside it.
                Lifecycle.Event.ON_RESUME -> binding!!.getRoot().post { getSearchPanel().show() }
                // On ON_DESTROY the host is cleared and the popup is dismissed, so it does not
                // outlive the activity.
                Lifecycle.Event.ON_DESTROY -> {
                    getSearchPanel().host = null
                    getSearchPanel().host = null
                    getSearchPanel().dismiss()
                }

                Lifecycle.Event.ON_ANY, Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> {}
            }
        })

        binding!!.etSearch.addTextChangedListener(PoiSearchTextWatcher(this))
        binding!!.etSearch.setOnFocusChangeListener(SearchFocusListener())

        // Observers are bound to this activity's lifecycle, so values reach them only while it is
        // at least started.
        viewModel.pois.observe(this, MultiActionHandler(this, 17)::invoke)
        viewModel.isLoading.observe(this, LambdaDispatcher(8)::invoke)
        viewModel.errorMessage.observe(this, CallbackDispatcher(this, 16)::invoke)
        viewModel.selection.observe(
            this,
            PreviewCallback(this, 16)
        )
        viewModel.pageNo.observe(this, PoiSearchCallback(this, 1))

        binding!!.btnBack.setOnClickListener(
            ClickDispatcher(this, 12)
        )
        binding!!.btnConfirm.setOnClickListener(
            com.google.android.material.search.f(this, 16)
        )
        binding!!.btnLocation.setOnClickListener(ClickHandler(this, 15))
        binding!!.searchCancel.setOnClickListener(
            com.google.android.material.search.g(this, 17)
        )

        // The same permission rule as above is checked again here to choose the initial camera
        // position.
        val hasLocationPermission: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasLocationPermission =
                (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION))
        } else {
            hasLocationPermission =
                PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Without location permission or when location is off, the map is centered on the
        // campus saved in the account instead.
        if (!hasLocationPermission
            || !DeviceUtils.isLocationEnabled(this)
        ) {
            val schoolInfo = AccountUtils.getSchoolInfo()

            // A missing school, campus or location all collapse to 0.0 for latitude and longitude
            // alike.
            val latitude = if (schoolInfo != null)
                schoolInfo.campusInfo?.campusLocation?.latitude ?: 0.0
            else
                0.0
            val longitude = if (schoolInfo != null)
                schoolInfo.campusInfo?.campusLocation?.longitude ?: 0.0
            else
                0.0
            // A zero value counts as missing: latitude 31.2 with longitude 0.0 leaves the camera
            // and searchCenter untouched.
            if (latitude != 0.0 && longitude != 0.0) {
                val latLng = XYLatLng(latitude, longitude)
                this.searchCenter = latLng
                mapMode = MapMode.INIT

                // The camera jumps to the campus at zoom 18.
                getMapView().setCameraZoom(
                    latLng,
                    18.0f
                )

                // The campus point becomes the view model's location, and its observers react to
                // it.
                viewModel.location.setValue(latLng)
            }
        }
    }

    /**
     * Animates the search panel's bottom margin from its current value to the target over 80 ms,
     * writing each frame's value back through setLayoutParams so the panel is laid out again. For
     * example, going from 0 to 300 steps through the values in between; if the margin already
     * equals the target, nothing runs.
     */
    fun animateBottomMargin(toBottomMargin: Int) {
        val lp = binding!!.searchPanel.getLayoutParams() as ConstraintLayout.LayoutParams
        val from = lp.bottomMargin
        val to = toBottomMargin
        if (from == to) return
        val animator =
            ValueAnimator.ofInt(from, to)
        animator.setDuration(80)
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                val curLP =
                    binding!!.searchPanel.getLayoutParams() as ConstraintLayout.LayoutParams
                curLP.bottomMargin = animation.getAnimatedValue() as Int
                binding!!.searchPanel.setLayoutParams(curLP)
            })
        animator.start()
    }

    fun getSearchPanel(): InputPopup {
        // The first call creates the popup through the lazy initializer; later calls return the
        // same instance.
        return searchPanel.value as InputPopup
    }

    fun getLocationButton(): ImageView {
        return locationButton.value as ImageView
    }

    fun getMapView(): XYMapView {
        return mapView.value as XYMapView
    }


    override fun onDestroy() {
        super.onDestroy()
        // The map view is torn down after the activity's own teardown.
        getMapView().onMapDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The map is paused and resumed together with the activity.
        getMapView().onMapPause()
    }

    override fun onResume() {
        super.onResume()
        getMapView().onMapResume()
        //曝光
        val tracker = TrackerFactory.getTracker()
        // The event carries an empty parameter map.
        val params = HashMap<String, Any?>()
        val action = TrackLite.TrackAction.IMPRESSION
        // The event is built and sent while holding the tracker's lock, so other code that locks
        // the same tracker cannot interleave with it.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = 85389
            event.pageName = "poi_search"
            event.elementName = "post_search_poi_page"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }
}
