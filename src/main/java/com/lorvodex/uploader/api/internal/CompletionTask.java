/*
 * An RxJava Action whose run() picks one of two completion paths by kind. Kind 0 logs completion
 * of the upload flow. Every other kind ends the bundle store's initialization: it clears the
 * shared initializing flag, logs, posts a DelayedTask to the main thread, then invokes and empties
 * the queued init callbacks.
 */
package com.lorvodex.uploader.api.internal;

import tasks.ThreadManager;

import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;

import app.log.AppLogger;

import kotlin.Unit;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

import memory.monitor.DelayedTask;

import app.log.BusinessType;

import io.reactivex.functions.Action;

public final class CompletionTask implements Action {
    public final int kind;

    public CompletionTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UploaderFlow.logOnComplete();
                return;
            default:
                ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
                // Reset before the waiters run, so a callback that reads the flag already sees
                // initialization as over.
                ReactBundleStore.initializing.set(false);
                AppLogger.info(BusinessType.RN_LOG, "ReactFileManager", "内置资源更新完成");
                System.currentTimeMillis();
                ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                ThreadManager.postToMainThread(new DelayedTask(2));
                // notify and drop everyone waiting for initialization
                CopyOnWriteArrayList<Function0<Unit>> copyOnWriteArrayList = ReactBundleStore.initCallbacks;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so this loop cannot throw
                // ConcurrentModificationException; null entries are skipped.
                for (Function0<Unit> callback : copyOnWriteArrayList) {
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                copyOnWriteArrayList.clear();
                return;
        }
    }
}
