/*
 * Shows a POI detail screen drawn over a full-screen map. onCreate reads the id from the intent,
 * builds a PoiDetailComponent to load and show the POI, and places a lazily created map view in
 * the container. The companion helper takes a map screenshot only after both mapLoaded and
 * sceneReady are true. It fires at most once per activity.
 */
package com.soltarex.feed.poi.detail

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.soltarex.feed.databinding.ActivityPoiDetailBinding
import com.lorvodex.redmap.basemap.XYMapView
import kotlinx.coroutines.launch
import app.log.AppLogger
import app.map2.MarkerDelegate
import app.map2.XYUiSettings
import app.poi.detail.PoiDetailCallback
import app.poi.detail.PoiDetailComponent

class PoiDetailActivity : AppCompatActivity() {

    lateinit var binding: ActivityPoiDetailBinding
    /**
     * Lazy, so every getMapView call returns the same XYMapView, created on first access.
     */
    val mapViewLazy = lazy { XYMapView(this) }
    var mapController: PoiDetailComponent? = null
    var marker: MarkerDelegate? = null
    var poiId: String = ""
    var screenshotTaken = false
    var mapLoaded = false
    var sceneReady = false

    companion object {
        private const val TAG = "PoiDetailActivity"

        // 地图加载完成且场景就绪后，延迟截图，只触发一次
        fun takeMapScreenshotIfReady(activity: PoiDetailActivity) {
            if (!activity.mapLoaded || !activity.sceneReady || activity.screenshotTaken) return
            // Set before posting, so repeated calls during the 1000 ms delay cannot queue a second
            // screenshot.
            activity.screenshotTaken = true
            AppLogger.debug(TAG, "Preparing to take map screenshot...")
            activity.getMapView().postDelayed({
                // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed first.
                activity.lifecycleScope.launch {
                    activity.mapController?.takeMapScreenshot(activity.getMapView())
                }
            }, 1000L)
        }
    }

    fun getMapView(): XYMapView {
        return mapViewLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // On API 30 and up, the window stops fitting system windows. Older versions use layout
        // flags so content draws under the transparent status bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        binding = ActivityPoiDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes "", which logs an error and closes the screen before any map or
        // component is built.
        poiId = intent.getStringExtra("id") ?: ""
        if (poiId.isEmpty()) {
            AppLogger.error(TAG, "POI ID is empty")
            finish()
            return
        }

        mapController = PoiDetailComponent(this, this, binding.componentPoiDetail, poiId, false).apply {
            onCloseCallback = { finish() }
        }

        // Starts the map lifecycle, which onDestroy ends with onMapDestroy.
        getMapView().onMapCreate()
        getMapView().setUISettings(XYUiSettings(true, true, 851))
        binding.flPoiDetailMapContainer.addView(getMapView())
        getMapView().setMapEventListener(PoiDetailCallback(this))

        // 加载数据
        mapController?.loadPoi(poiId)

        // Close on back button
        binding.ivPoiDetailDynamicBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        getMapView().onMapDestroy()
        // Null when the id was empty and onCreate returned early, so there is nothing to release.
        // (A loader.release() call stood here; PoiDetailComponent holds no loader.)
        mapController?.let {
            it.items.clear()
        }
    }
}
