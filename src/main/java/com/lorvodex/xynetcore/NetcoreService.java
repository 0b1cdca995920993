package com.lorvodex.xynetcore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import app.log.AppLogger;

public class NetcoreService extends Service implements IInterface {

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
        engine = new NetcoreServiceStub(getApplicationContext(), new NetcoreServiceStub.DeathListener() {

        });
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

}
