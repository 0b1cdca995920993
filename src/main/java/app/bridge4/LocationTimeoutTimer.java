/*
 * Sets a five-second deadline for a location request. After 5000 ms, onFinish reports bizCode -5
 * with a timeout message in a PluginResult of code 0, unless LocationCallback has already reported
 * a failure. It also passes the current request id to setLocationMode, marks its own timeout flag
 * so the callback stays silent, and cancels itself.
 */
package app.bridge4;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import location.LocationServiceProxy;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
public final class LocationTimeoutTimer extends CountDownTimer {
    public final BooleanRef finished;
    public final Activity activity;
    public final IntRef resultHolder;
    public final ResultCallback callback;
    public final BooleanRef timedOut;

    public LocationTimeoutTimer(BooleanRef finishedFlag, Activity activity, IntRef requestId, ResultCallback resultCallback, BooleanRef timedOutFlag) {
        // The interval equals the total time, so onTick adds nothing and only onFinish matters.
        super(5000L, 5000L);
        this.finished = finishedFlag;
        this.activity = activity;
        this.resultHolder = requestId;
        this.callback = resultCallback;
        this.timedOut = timedOutFlag;
    }

    @Override
    public final void onFinish() {
        // Set by LocationCallback.onFailure; when it is true, the failure reply has already gone
        // out.
        if (this.finished.element) {
            return;
        }
        Application application = this.activity.getApplication();
        if (LocationServiceProxy.instance == null) {
            LocationServiceProxy.instance = new LocationServiceProxy(application);
        }
        LocationServiceProxy.instance.setLocationMode(this.resultHolder.element);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("bizCode", String.valueOf(-5));
        linkedHashMap.put("bizMsg", "请求位置超时！超过了5s");
        this.callback.onResult(new PluginResult(0, "", linkedHashMap));
        AppLogger.info("XhsLocationBridgeUtil", "请求位置超时！超过了5s");
        this.timedOut.element = true;
        cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
