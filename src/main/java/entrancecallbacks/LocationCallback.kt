package entrancecallbacks

import app.devicestatus.DeviceStatusResponse
import app.devicestatus.LocationInfo2
import app.location2.LocationService
import com.soltarex.post.entrance.CampusPostEntranceDialog

/**
 * The post entrance dialog's location request: the fix's coordinates go to the recommended-place
 * lookup; without a fix the lookup runs without coordinates (0.0, 0.0), as the dialog does when
 * location is off.
 */
class LocationCallback(private val dialog: CampusPostEntranceDialog) : LocationService.LocationCallback {

    override fun onSuccess(location: LocationInfo2) {
        dialog.locationManager.fetchRecommendLocation(location.latitude, location.longtitude)
    }

    override fun onError(response: DeviceStatusResponse?) {
        dialog.locationManager.fetchRecommendLocation(0.0, 0.0)
    }
}
