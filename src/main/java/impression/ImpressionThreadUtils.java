/*
 * Static helpers used by the impression code to run work on the main thread from another thread
 * and wait for the result, with each wait bounded at five seconds by a CountDownLatch. Also holds
 * shared static state: a pool of up to five Rect objects, and sets and maps of ImpressionItem
 * entries keyed by RecyclerView.
 */
package impression;

import kotlin.jvm.internal.Ref;
import android.graphics.Rect;
import android.view.View;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import utils.CollectionUtils;

import app.bridge.DispatchRunnable;

import app.log.AppLogger;

import kotlin.jvm.functions.Function2;


import tasks.ThreadManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class ImpressionThreadUtils {

    public static final ImpressionThreadUtils INSTANCE = new ImpressionThreadUtils();

    /**
     * SynchronizedPool lets several threads acquire and release Rect objects; at most five are
     * kept for reuse.
     */
    public static final Pools.SynchronizedPool<Rect> rectPool = new Pools.SynchronizedPool<>(5);

    /**
     * LinkedHashSet keeps insertion order but is not itself synchronized.
     */
    public static final LinkedHashSet<ImpressionItem> pendingItems = new LinkedHashSet<>();

    public static final LinkedHashSet<RecyclerView> pendingRecyclers = new LinkedHashSet<>();

    public static final ConcurrentHashMap<RecyclerView, Set<ImpressionItem>> itemsByRecycler = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<RecyclerView, Set<ImpressionItem>> visibleItemsByRecycler = new ConcurrentHashMap<>();

    public static final Object lock = new Object();

    static {
        new WeakHashMap();
        new WeakHashMap();
        CollectionUtils.createPool(1, 1, 8, Integer.MAX_VALUE, "ImpressionCountDown");
    }

    // Runs the function on the main thread and waits up to five seconds for its result
    public static Object callOnMainThread(Function0 function0) {
        // Already on the main thread, the function runs inline; posting and waiting here would
        // block the very thread that must run it.
        if (ThreadManager.isMainThread()) {
            return function0.invoke();
        }
        Ref.ObjectRef resultRef = new Ref.ObjectRef<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadManager.uiHandler.post(new DispatchRunnable(2, resultRef, function0, countDownLatch));
        try {
            // The await result is ignored, so after a timeout this returns whatever the ref holds,
            // null if the task has not run; an interruption is logged and treated the same.
            countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            AppLogger.error("AppImpression", e);
        }
        return resultRef.element;
    }

    // Evaluates the filter on the main thread; false if it does not answer within five seconds
    public static boolean callVisibilityFilter(int i, View view, Function2 function2) throws InterruptedException {
        if (ThreadManager.isMainThread()) {
            return ((Boolean) function2.invoke(Integer.valueOf(i), view)).booleanValue();
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Ref.BooleanRef result = new Ref.BooleanRef();
        ThreadManager.uiHandler.post(new ImpressionPredicateTask(result, function2, i, view, countDownLatch));
        // InterruptedException propagates to the caller; after a timeout the posted task may still
        // run later and write to a ref nobody reads.
        countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
        return result.element;
    }
}
