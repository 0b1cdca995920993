/*
 * Tracks item impressions for one RecyclerView. Callers set the public configuration fields, then
 * call startImpression. That call builds an ImpressionHandler from those values on the shared
 * background thread or the main looper, and registers a child-attach listener that feeds it. The
 * values are copied into the handler at that moment, except the listener list, which the tracker
 * and handler share by reference. If the RecyclerView's context is an Activity, its destruction
 * removes the listener, clears the shared list, drops pending messages and nulls the references on
 * both objects.
 */
package impression;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import account.privacy.SingletonProvider;

import app.model.stats.TaskMonitor;

import com.soltarex.utils.impression.ImpressionChildAttachStateChangeListener;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.XYUtilsCenter.ActivityDestroyListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import tasks.ThreadManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ImpressionTracker<T> {
    /**
     * One thread shared by all trackers; started in the static initializer and replaced by
     * startImpression if it has ended.
     */
    public static HandlerThread impressionThread;
    /**
     * The provider's value is cast to CopyOnWriteArrayList wherever it is used, so it must yield
     * one.
     */
    public final Lazy listeners = LazyKt.lazy(new SingletonProvider(18));
    /**
     * When true, the handler runs on the main looper, where the visibility filter is then
     * evaluated inline.
     */
    public boolean useMainLooper = false;

    public Function2<? super Integer, ? super View, Boolean> visibilityFilter = null;

    public Function2<? super Integer, ? super View, ? extends T> itemProvider = null;

    public RecyclerView recyclerView = null;
    /**
     * Passed to both the handler and the attach listener; zero disables the handler's re-check of
     * views that fail the filter.
     */
    public long delayMillis = 0;

    public ImpressionChildAttachStateChangeListener<T> attachListener = null;

    public ImpressionHandler<T> handler = null;

    public ImpressionTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Cleanup is registered only when the context is an Activity itself; a null RecyclerView
        // or a wrapped context gets none.
        Context context = recyclerView != null ? recyclerView.getContext() : null;
        if (context instanceof Activity) {
            XYUtilsCenter.activityTracker.addOnActivityDestroyedListener((Activity) context, new ActivityDestroyListener() {
                @Override // com.lorvodex.utils.XYUtilsCenter.ActivityDestroyListener
                public final void onActivityDestroyed(Activity activity) {
                    // Nothing is cleared unless startImpression has run, because attachListener is
                    // set there.
                    ImpressionChildAttachStateChangeListener<T> impressionChildAttachStateChangeListener = ImpressionTracker.this.attachListener;
                    if (impressionChildAttachStateChangeListener != null) {
                        RecyclerView recyclerView2 = ImpressionTracker.this.recyclerView;
                        if (recyclerView2 != null) {
                            recyclerView2.removeOnChildAttachStateChangeListener(impressionChildAttachStateChangeListener);
                        }
                        ImpressionTracker.this.recyclerView = null;
                        ((CopyOnWriteArrayList) ImpressionTracker.this.listeners.getValue()).clear();
                        ImpressionTracker.this.visibilityFilter = null;
                        ImpressionTracker.this.itemProvider = null;
                        Handler handler = ImpressionTracker.this.handler;
                        if (handler != null) {
                            // Drops pending messages, including delayed visibility re-checks.
                            handler.removeCallbacksAndMessages(null);
                        }
                        ImpressionHandler<T> impressionHandler = ImpressionTracker.this.handler;
                        if (impressionHandler != null) {
                            impressionHandler.visibilityFilter = null;
                            CopyOnWriteArrayList<Function2<Integer, View, Unit>> copyOnWriteArrayList = impressionHandler.listeners;
                            if (copyOnWriteArrayList != null) {
                                copyOnWriteArrayList.clear();
                            }
                            impressionHandler.listeners = null;
                            impressionHandler.itemProvider = null;
                            impressionHandler.onRepeatImpression = null;
                            ImpressionThreadUtils impressionThreadUtils = ImpressionThreadUtils.INSTANCE;
                        }
                        ImpressionTracker.this.handler = null;
                        ImpressionTracker.this.attachListener = null;
                    }
                }
            });
        }
    }

    /**
     * Each call creates a new handler and adds a new listener without removing earlier ones, so
     * call it once per tracker after configuring it.
     */
    public final void startImpression() {
        if (!impressionThread.isAlive()) {
            TaskMonitor taskMonitor = ThreadManager.taskMonitor;
            // Priority 10 matches the platform's background thread priority.
            HandlerThread handlerThread = new HandlerThread("AppImpression", 10);
            handlerThread.start();
            impressionThread = handlerThread;
        }
        ImpressionHandler<T> impressionHandler = new ImpressionHandler<>(this.useMainLooper ? Looper.getMainLooper() : impressionThread.getLooper(), this.visibilityFilter, (CopyOnWriteArrayList) this.listeners.getValue(), this.itemProvider, this.delayMillis);
        this.handler = impressionHandler;
        ImpressionChildAttachStateChangeListener<T> impressionChildAttachStateChangeListener = new ImpressionChildAttachStateChangeListener<>(this.recyclerView, this.delayMillis, impressionHandler);
        this.attachListener = impressionChildAttachStateChangeListener;
        RecyclerView recyclerView = this.recyclerView;
        // With no RecyclerView, a handler is created but nothing feeds it.
        if (recyclerView != null) {
            recyclerView.addOnChildAttachStateChangeListener(impressionChildAttachStateChangeListener);
        }
    }

    static {
        TaskMonitor taskMonitor = ThreadManager.taskMonitor;
        HandlerThread handlerThread = new HandlerThread("AppImpression", 10);
        handlerThread.start();
        impressionThread = handlerThread;
    }
}
