/*
 * Issues extra location requests from its own background HandlerThread. The static makeUpRequest
 * proceeds only when LbsState reports inited and started, the app is in the foreground and the
 * location service supports the application. scheduleRetry posts a task to the lazily created
 * handler when retry is enabled and retryAt is non-negative.
 */
package lbs;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.log.AppLogger;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import location.LocationService;

import kotlin.jvm.internal.Lambda;
import app.chat3.MediaHelper;

public final class MakeUpRequester {

    public final Lazy threadLazy = LazyKt.lazy(ThreadInit.INSTANCE);

    /**
     * Built from the looper of threadLazy, so the first handler access also creates and starts the
     * HandlerThread through ThreadInit; every task this instance posts runs on that one thread.
     */
    public final Lazy handlerLazy = LazyKt.lazy(this.new HandlerInit());

    final class HandlerInit extends Lambda<Object> implements Function0<Object> {

        public HandlerInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new Handler(((HandlerThread) MakeUpRequester.this.threadLazy.getValue()).getLooper());
        }
    }

    public static final void makeUpRequest() {
        LbsRetryConfig config = LbsState.config;
        if (!LbsState.inited) {
            return;
        }
        if (!LbsState.started) {
            return;
        }
        if (!XYUtilsCenter.isInForeground()) {
            return;
        }
        LocationService manager = LbsState.lbsManager;
        if (manager == null) {
            manager = null;
        }
        Application app = LbsState.app;
        if (!manager.isSupported(app == null ? null : app)) {
            return;
        }
        AppLogger.info("LBS", "makeUpRequest");

        LocationService mgr = LbsState.lbsManager;
        MediaHelper callback = new MediaHelper();

        LocationService.LocationServiceDefaults.locateWithDefaults(
            mgr, 3, 0L, callback, 10);
    }

    public final void scheduleRetry() {
        LbsRetryConfig config = LbsState.config;
        if (!LbsState.config.isEnableRetry()) {
            return;
        }
        // retryAt starts at -1 in LbsState, so nothing is posted until some code stores a
        // non-negative value.
        if (LbsState.retryAt < 0L) {
            return;
        }
        ((Handler) this.handlerLazy.getValue()).post(
            new androidx.activity.f(this, 23)
        );
    }
}
