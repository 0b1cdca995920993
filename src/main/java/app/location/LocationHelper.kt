package app.location

import android.Manifest
import android.app.Activity
import android.os.Build
import app.log.AppLogger
import app.permission.PermissionUtils
import com.lorvodex.utils.core.DeviceUtils
import frequency.FrequencyControl

/**
 * The location permission step before the map locates the user (the map screen's first layout
 * calls it): with the permission held and location on, [onGranted] runs at once; otherwise the
 * permission is asked at most once in 7 days (the same window and texts as the POI picker's
 * request), and a request skipped by that window counts as denied.
 */
object LocationHelper {

    @JvmStatic
    fun requestLocation(activity: Activity, onGranted: () -> Unit, onDenied: () -> Unit) {
        // From Android 12 the user can grant approximate location alone, so both must be held.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (hasPermission && DeviceUtils.isLocationEnabled(activity)) {
            AppLogger.debug("CampusPermissionManager", "requestLocationPermission, hasLocationPermission is true, hasGPSLocation is true")
            onGranted()
        } else if (FrequencyControl.isFrequencyLimited(604800000L, "permission_frequency_location")) {
            AppLogger.debug("CampusPermissionManager", "requestLocationPermission, frequency controlled, skip permission request")
            onDenied()
        } else {
            PermissionUtils.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                onGranted,
                onDenied,
                "请求地理位置权限",
                "当您使用APP时，会在查看附近学校、展示附近内容、标记发布地点时访问地理位置权限。不授权上述权限，不影响APP其他功能使用。"
            )
            FrequencyControl.recordRequest("permission_frequency_location")
        }
    }
}
