/*
 * Handles the failure side of a location request started by LocationRequestAction, racing the
 * LocationTimeoutTimer built alongside it. The two share BooleanRef flags crosswise: this object's
 * finished flag is the one the timer sets on timeout, and its timedOut flag is the one the timer
 * checks. Whichever fires first sends its reply and silences the other.
 */
package app.bridge4;

import android.app.Activity;
import android.app.Application;

import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import location.LocationService;
import location.LocationServiceProxy;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
public final class LocationCallback implements LocationService.Callback2 {
    public final BooleanRef finished;
    public final Activity activity;
    public final IntRef resultHolder;
    public final ResultCallback callback;
    public final BooleanRef timedOut;
    public final LocationTimeoutTimer timer;

    public LocationCallback(BooleanRef finishedFlag, Activity activity, IntRef requestId, ResultCallback resultCallback, BooleanRef timedOutFlag, LocationTimeoutTimer locationTimeoutTimer) {
        this.finished = finishedFlag;
        this.activity = activity;
        this.resultHolder = requestId;
        this.callback = resultCallback;
        this.timedOut = timedOutFlag;
        this.timer = locationTimeoutTimer;
    }

    @Override
    public final void onFailure() {
        // The timer has already replied with bizCode -5, so a later failure sends nothing.
        if (this.finished.element) {
            return;
        }
        Application application = this.activity.getApplication();
        if (LocationServiceProxy.instance == null) {
            LocationServiceProxy.instance = new LocationServiceProxy(application);
        }
        // resultHolder holds the id returned by the locate call, or -1 if that call has not
        // returned yet.
        LocationServiceProxy.instance.setLocationMode(this.resultHolder.element);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("bizCode", String.valueOf(-1));
        linkedHashMap.put("bizMsg", "request location fail");
        this.callback.onResult(new PluginResult(0, "", linkedHashMap));
        AppLogger.info("XhsLocationBridgeUtil", "request location fail，resultJson = null");
        this.timedOut.element = true;
        this.timer.cancel();
    }
}
