/*
 * Receives the result of a location request for CampusOnBoardingActivity. A failure logs the
 * reason and changes nothing, while success logs latitude and longitude and stores the whole
 * LocationInfo2 in the activity's lastLocation field.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;

import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.LocationInfo2;
import app.location2.LocationService;
import app.log.AppLogger;
import unnamed.AppHelpers;
import unnamed.LifecycleLogUtils;

public final class OnBoardingLocationCallback implements LocationService.LocationCallback {
   public final CampusOnBoardingActivity onClickListener;
   public OnBoardingLocationCallback(CampusOnBoardingActivity onClickListener) { this.onClickListener = onClickListener; }
   @Override final public void onError(DeviceStatusResponse p1) { DeviceStatusResponse status=p1;LifecycleLogUtils.logDebugMessage("获取位置失败: ",status.getReason(),"CampusOnBoardingActivity"); }
   /**
    * lastLocation is overwritten on each success, so it holds the latest fix; a failure leaves any
    * earlier value in place.
    */
   @Override final public void onSuccess(LocationInfo2 p1) { LocationInfo2 locationInfo=p1;double latitude=locationInfo.getLatitude();double longtitude=locationInfo.getLongtitude();AppLogger.debug("CampusOnBoardingActivity",AppHelpers.buildDoubleString("preloadLocation 用户位置: 纬度=",latitude,", 经度=").append(longtitude).toString());CampusOnBoardingActivity activity=this.onClickListener;activity.lastLocation=locationInfo; }
}
