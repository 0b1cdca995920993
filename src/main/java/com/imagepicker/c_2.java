package com.imagepicker;

import android.app.Activity;

import app.predy.ActivityTracker;
import app.predy.ActivityTracker.ActivityStatus;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * The shrinker's merged runnable, written from its caller: kind 4 keeps ActivityTracker's stack,
 * which getTopActivity reads (a started activity goes on top, a stopped one leaves it; collected
 * entries go with it). Kind 6 (the tracker's fallback store, in the tracking path that stays out)
 * is left out.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            return;
        }
        Activity activity = (Activity) first;
        ActivityStatus activityStatus = (ActivityStatus) second;
        ConcurrentLinkedDeque<WeakReference<Activity>> stack = ActivityTracker.getInstance().activityStack;
        stack.removeIf(ref -> ref.get() == null || ref.get() == activity);
        if (activityStatus == ActivityStatus.ACTIVITY_STATUS_STARTED) {
            stack.addLast(new WeakReference<>(activity));
        }
    }
}
