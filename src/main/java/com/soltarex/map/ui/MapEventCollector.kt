/*
 * Turns each MapViewModel.MapEvent from the view model's event flow into an action on MapActivity.
 * Depending on the event, it opens the feed or message screen, starts locating or asks for
 * location permission, shifts the map controls, switches campus or opens school search. Every
 * branch reads view model state, such as mapCenter and the effective campus, when the event
 * arrives rather than taking it from the event. Most branches then record a click through
 * trackClick. Events not listed fall through to an empty branch.
 */
package com.soltarex.map.ui

import app.account.AccountUtils
import app.map.action.MapActivityTask
import android.app.ActivityOptions
import android.view.ViewGroup
import com.soltarex.utils.R
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.ScreenUtils
import coroutine.LocationPermissions
import deeplink.router.DeepLinkNavigator
import kotlinx.coroutines.flow.FlowCollector
import java.util.ServiceLoader
import red.data.platform.tracker_lite.TrackLite
import com.therouter.router.Navigator
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * 地图事件集合器
 *
 */
class MapEventCollector(private val activity: MapActivity) : FlowCollector<MapViewModel.MapEvent> {
    override suspend fun emit(value: MapViewModel.MapEvent) {
        when (value) {
            is MapViewModel.MapEvent.MapEventFocused -> {
                // The feed and message branches build the same enter animation bundle and pass it
                // to startActivityForResult, so both screens slide in from the bottom.
                val options = ActivityOptions.makeCustomAnimation(activity,
                    R.anim.slide_in_bottom, R.anim.stay).toBundle() // 底部进入
                // School and campus come from the view model at the moment the event arrives, not
                // from the event itself.
                val (schoolId, campusId) = activity.viewModel.getEffectiveCampus()
                val builder = Navigator("campusx://feed/list")
                builder.extras.putString("schoolId", schoolId)
                builder.extras.putString("campusId", campusId)
                // When mapCenter is null, both coordinates are sent as -1000.0, so the feed screen
                // always receives longitude and latitude extras.
                builder.extras.putDouble("longitude", activity.viewModel.mapCenter?.longitude ?: -1000.0)
                builder.extras.putDouble("latitude", activity.viewModel.mapCenter?.latitude ?: -1000.0)
                // createIntent may return null, in which case nothing opens but the click below is
                // still tracked.
                builder.createIntent(activity)?.let { activity.startActivityForResult(it, 1002, options) }
                trackClick(85409, "map", "map_moments")
            }

            is MapViewModel.MapEvent.MapEventDismissed -> {
                val options = ActivityOptions.makeCustomAnimation(activity,
                    R.anim.slide_in_bottom, R.anim.stay).toBundle() // 底部进入
                val builder = Navigator("campusx://message")
                builder.createIntent(activity)?.let { activity.startActivityForResult(it, 1001, options) }
                trackClick(85410, "map", "map_chats")
            }

            is MapViewModel.MapEvent.MapEventCleared -> {
                trackClick(85402, "map", "map_my_location")
                // 如果已经有定位权限，直接定位
                if (LocationPermissions.hasLocationPermission(activity) && DeviceUtils.isLocationEnabled(activity)) {
                    activity.locateAndStartTracking()
                } else {
                    // 检查定位权限
                    MapActivityTask(activity, 2).let {
                        // The confirm button ("去开启") asks for the permission; cancel only closes.
                        LocationPermissionDialogFragment().apply {
                            onConfirm = { it.invoke() }
                        }.show(activity.supportFragmentManager, "LocationPermissionDialog")
                    }
                }
            }

            is MapViewModel.MapEvent.MapEventLoaded -> {
                activity.onPublishClick()
            }

            is MapViewModel.MapEvent.MapEventRefreshed -> {
                activity.hideMapControls()
            }

            is MapViewModel.MapEvent.ActivityImageChanged -> {
                // 地图控制组件向右偏移
                val r = value.right.toInt()
                when (r) {
                    else -> {
                        // Integer arithmetic, for example: right 700 on a 1080-wide screen gives
                        // 700 - 540 + 30 = 190 as the new left margin.
                        val leftMargin = (r - ScreenUtils.getScreenWidth(XYUtilsCenter.getApplication()) / 2 + 30)
                        // If the controls view is null or its params are not margin params, the
                        // margin stays unchanged; only the left margin is replaced.
                        activity.binding.mapControlsContent?.let {
                            val layoutParams = it.layoutParams
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.setMargins(
                                    leftMargin,
                                    layoutParams.topMargin,
                                    layoutParams.rightMargin,
                                    layoutParams.bottomMargin
                                )
                                it.layoutParams = layoutParams
                            }
                        }
                    }
                }
            }

            is MapViewModel.MapEvent.CampusSelected -> {
                val campusId = value.campusId
                // Only the campus changes; the school id is the one the view model already holds.
                activity.switchCampus(campusId, activity.viewModel.getSchoolId())
                trackClick(89598, null, "map_school_switch_panel_option")
            }

            is MapViewModel.MapEvent.DistinctSchoolSelected -> {
                activity.loadCampusWithFallback(value.schoolId, value.campusId)
            }

            is MapViewModel.MapEvent.MapEventExpanded -> {
                // 跳转到搜索学校
                val lon = activity.viewModel.mapCenter?.longitude ?: -1000.0
                val lat = activity.viewModel.mapCenter?.latitude ?: -1000.0
                val searchUrl = "campusx://rn/c-search-school/main?longitude=$lon&latitude=$lat"
                // The first registered DeepLinkNavigator opens the search link; if none is found,
                // nothing opens but the click is still tracked.
                ServiceLoader.load(DeepLinkNavigator::class.java)?.firstOrNull()?.openLink(searchUrl, activity)
                trackClick(89599, null, "map_school_switch_panel_search")
            }

            is MapViewModel.MapEvent.ActivityImageReset -> {
                // Goes back to the school from the location lookup and the account's last campus,
                // then loads them the same way as DistinctSchoolSelected.
                val schoolId = MapViewModel.getLocationSchoolId()
                val campusId = AccountUtils.getLastCampusId()
                activity.loadCampusWithFallback(schoolId, campusId)
                trackClick(89600, null, "map_school_switch_panel_back")
            }

            // The search and list events belong to other screens' collectors.
            else -> {}
        }
    }

    /**
     * Records a native CLICK event with empty params; pageId is null for the campus-switch panel
     * options. The lock on the tracker keeps calls from different threads from interleaving while
     * an event is built and sent.
     */
    private fun trackClick(pointId: Int, pageId: String?, btnId: String) {
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = pointId
            event.pageName = pageId
            event.elementName = btnId
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }
}
