/*
 * Handles impression messages in which what is the adapter position and obj is the item view. For
 * each message it asks itemProvider for an item, drops null or the string "invalid_item", and
 * sends items already in impressedItems to onRepeatImpression only. Otherwise it runs
 * visibilityFilter on the main thread through ImpressionThreadUtils. A pass notifies every
 * listener and records the item, and a miss re-posts a copy of the message after delayMillis.
 * handleMessage wraps the whole path so any exception is logged instead of reaching the looper.
 */
package impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.dispatch.TaskFunction0;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.log.AppLogger;

import account.privacy.BoundedValueCache;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImpressionHandler<T> extends Handler {
    /**
     * When null, every message with a view is dispatched at once without a visibility check.
     */
    public Function2<? super Integer, ? super View, Boolean> visibilityFilter;
    public CopyOnWriteArrayList<Function2<Integer, View, Unit>> listeners;
    /**
     * When null, items are neither looked up nor recorded, so the same view can be reported on
     * every message.
     */
    public Function2<? super Integer, ? super View, ? extends T> itemProvider;
    public Function3<? super Integer, ? super View, ? super T, Unit> onRepeatImpression;
    /**
     * Zero or negative disables the retry, so a view that fails the filter is dropped.
     */
    public final long delayMillis;
    public volatile int lastPosition;
    /**
     * Grows only in dispatchImpression; membership decides whether a later message counts as a
     * repeat.
     */
    public final HashSet<T> impressedItems;

    public ImpressionHandler(Looper looper, Function2<? super Integer, ? super View, Boolean> visibilityFilter, CopyOnWriteArrayList<Function2<Integer, View, Unit>> listeners, Function2<? super Integer, ? super View, ? extends T> itemProvider, long delayMillis) {
        super(looper);
        this.visibilityFilter = visibilityFilter;
        this.listeners = listeners;
        this.itemProvider = itemProvider;
        this.onRepeatImpression = null;
        this.delayMillis = delayMillis;
        this.lastPosition = -1;
        this.impressedItems = new HashSet<>();
        LazyKt.lazy(new TaskFunction0(this, 18));
        LazyKt.lazy(new BoundedValueCache(26));
    }

    public final void processMessage(Message message) throws InterruptedException {
        Object item = null;
        if (message == null) {
            return;
        }
        int what = message.what;
        Object obj = message.obj;
        View view = obj instanceof View ? (View) obj : null;
        if (view == null) {
            return;
        }
        Function2<? super Integer, ? super View, ? extends T> itemProvider = this.itemProvider;
        if (itemProvider != null) {
            item = itemProvider.invoke(what, view);
            if (item == null || kotlin.jvm.internal.Intrinsics.areEqual(item, "invalid_item")) {
                return;
            }
            // An item that was already reported only goes to the repeat callback
            if (this.impressedItems.contains(item)) {
                Function3<? super Integer, ? super View, ? super T, Unit> repeatCallback = this.onRepeatImpression;
                if (repeatCallback != null) {
                    repeatCallback.invoke(what, view, (T) item);
                }
                return;
            }
        }
        Function2<? super Integer, ? super View, Boolean> visibilityFilter = this.visibilityFilter;
        if (visibilityFilter == null) {
            dispatchImpression(view, what, item);
            return;
        }
        ImpressionThreadUtils impressionThreadUtils = ImpressionThreadUtils.INSTANCE;
        // Blocks this thread up to five seconds for the main-thread answer; a timeout counts as
        // not visible.
        if (ImpressionThreadUtils.callVisibilityFilter(what, view, visibilityFilter)) {
            dispatchImpression(view, what, item);
            return;
        }
        // Not visible enough yet: check again after the delay
        long delay = this.delayMillis;
        if (delay > 0) {
            // Message.obtain(message) copies what and obj because the looper recycles the original
            // once handleMessage returns. With delayMillis 300, a view is checked again every 300
            // ms until it passes or the handler's messages are removed.
            sendMessageDelayed(Message.obtain(message), delay);
        }
    }

    /**
     * Listeners run in list order before the item is recorded. If one throws, the item is not
     * added, so a later message for it is dispatched again rather than treated as a repeat.
     */
    public final void dispatchImpression(View view, int position, Object item) {
        CopyOnWriteArrayList<Function2<Integer, View, Unit>> listeners = this.listeners;
        if (listeners != null) {
            for (Function2<Integer, View, Unit> listener : listeners) {
                listener.invoke(position, view);
            }
        }
        if (this.itemProvider == null || item == null) {
            return;
        }
        this.impressedItems.add((T) item);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        try {
            ImpressionThreadUtils impressionThreadUtils = ImpressionThreadUtils.INSTANCE;
            processMessage(message);
        } catch (Throwable th) {
            AppLogger.error("ImpressionHandler", "ImpressionManager.handleMessage error: ", th);
        }
    }
}
