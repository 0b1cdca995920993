/*
 * Bound service whose binder holds a BenchmarkWorker. Each onBind call creates a new binder and
 * keeps only the latest one. onDestroy stops that binder's worker: it clears the worker's pending
 * handler work, marks it not running, posts a RefreshState for it and detaches it from the binder.
 */
package com.lorvodex.cyvefen.benchmark;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import binder.ServiceBinder;
import app.log.AppLogger;

public class DeviceBenchmarkService extends Service {
    public BenchmarkBinder binder;

    public final class BenchmarkBinder extends ServiceBinder {
        public BenchmarkWorker benchmark;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder = new BenchmarkBinder();
    }

    @Override
    public final void onDestroy() {
        AppLogger.error("DeviceBenchmarkService", "service destroy");
        BenchmarkBinder b = binder;
        if (b != null) {
            try {
                BenchmarkWorker wb = b.benchmark;
                if (wb != null) {
                    Handler handler = wb.handler;
                    // Pending work is cleared before the RefreshState is posted, so the clear
                    // can't remove that final post.
                    handler.removeCallbacksAndMessages(null);
                    wb.running = false;
                    handler.post(new RefreshState(wb));
                    b.benchmark = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
