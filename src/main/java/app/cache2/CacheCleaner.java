/*
 * Schedules work that registers the KV Lottie cache space with KvCacheManager, initialising
 * KvStore from context and trying again after an IllegalStateException, then calls an optional
 * callback. clearCaches only schedules; the work runs later on the executor from
 * AppScope.executorLazy.
 */
package app.cache2;

import android.content.Context;

import prefetch.DoneCallback;

import prefetch.cache.CacheSpace;
import prefetch.cache.CacheSpaceType;
import prefetch.cache.KvCacheManager;

import storage.KvStore;

import runnable.ClearRunnable;

import fz.k;

import executor.AppScope;

import rz.m;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class CacheCleaner extends CacheRoot {

    /**
     * When false, nothing is scheduled and the callback is never called.
     */
    public boolean enabled;

    public Context context;

    public final void clearCaches(DoneCallback callback) {
        if (!enabled) return;
        k scope = AppScope.scope;

        final class ClearTask extends m implements Function0 {
            ClearTask() { super(0); }

            @Override
            public Object invoke() {
                HashMap<CacheSpaceType, CacheSpace> spaces = KvCacheManager.spaces;
                // context is read when the task runs, not when clearCaches is called, so it must
                // be set by then.
                Context ctx = context;
                CacheSpaceType type = CacheSpaceType.KV_LOTTIE_SPACE;
                // Initialize the KV store if the space is not ready yet, then try again.
                try {
                    KvCacheManager.registerSpace(type);
                } catch (IllegalStateException e) {
                    KvStore.init(ctx);
                }
                try {
                    KvCacheManager.registerSpace(type);
                } catch (Throwable ignored) {}

                DoneCallback cb = callback;
                // Reached only if KvStore.init did not throw; failures of the second registration
                // are swallowed, so the callback still runs, on the executor thread.
                if (cb != null) cb.onDone();
                return fz.m.a;
            }
        }

        ClearTask task = new ClearTask();
        ((ExecutorService) AppScope.executorLazy.getValue())
                .execute(new ClearRunnable(1, task));
    }
}
