/*
 * Runs as a bound service whose binder is a NetcoreServiceStub built in onCreate. The stub gets
 * the application context and a MainProcessHandler that points back at this service. asBinder and
 * onBind both return that stub, so they give null before onCreate has run.
 */
package com.lorvodex.xynetcore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import app.log.AppLogger;

public class NetcoreService extends Service implements IInterface {

    /**
     * Assigned only in onCreate and returned from both asBinder and onBind.
     */
    public NetcoreServiceStub engine;

    @Override
    public final IBinder asBinder() {
        return engine;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return engine;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLogger.info("NetcoreService", "onCreate");
        // The stub gets the application context rather than the service, together with a handler
        // holding this service.
        engine = new NetcoreServiceStub(getApplicationContext(), new MainProcessHandler(this));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        AppLogger.warn("NetcoreService", "onDestroy");
        super.onDestroy();
    }

    /**
     * The engine's link back to its service: when the main process dies the engine tears down and
     * stops the service it gets here.
     */
    public static final class MainProcessHandler implements NetcoreServiceStub.MainProcessListener {
        /**
         * The service whose engine this handler was created for; getService returns it.
         */
        private final NetcoreService service;

        public MainProcessHandler(NetcoreService service) {
            this.service = service;
        }

        public final NetcoreService getService() {
            return service;
        }
    }
}
