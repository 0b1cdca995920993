/*
 * Failure callback for a checkNetwork bridge call: it rejects the React Native promise with the
 * received Throwable and then records the call as failed, passing the source, the error's stack
 * trace and the description of error code -1. The promise is held only softly, so once it has been
 * collected the reject is skipped but the tracking still runs.
 */
package app.zenvolio;

import android.util.Log;

import com.facebook.react.bridge.Promise;

import java.lang.ref.SoftReference;

import kotlin.Unit;

import function.Function1;

import app.plugin.PluginResult;

import kotlin.jvm.internal.Lambda;

import app.track.ReactModuleTrack;

public final class CheckNetworkRejectFunction extends Lambda implements Function1 {
    public final SoftReference<Promise> $promiseRef;
    public final String $source;

    public CheckNetworkRejectFunction(SoftReference<Promise> softReference, String source) {
        super(1);
        this.$promiseRef = softReference;
        this.$source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        Promise promise = this.$promiseRef.get();
        if (promise != null) {
            promise.reject(throwable);
        }
        String source = this.$source;
        String stackTraceString = Log.getStackTraceString(throwable);
        ReactModuleTrack.trackBridge("checkNetwork", source, false, false, null, stackTraceString, PluginResult.ResultFactory.describeErrorCode(-1), false, 400);
        return Unit.INSTANCE;
    }
}
