/*
 * Runs a Kotlin Function0 as a Runnable, with the id fixed at construction choosing the route. Id
 * 0 hands the task to TaskQueue.invokeTask and id 2 hands it to
 * PoiWithAvatarMarkerView.runCallback. Ids 1, 3 and any other value end in a direct task.invoke()
 * whose result is dropped.
 */
package com.soltarex.chat.datacenter;

import com.soltarex.widgets.marker.PoiWithAvatarMarkerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import ko.InitHolder;

import kotlin.jvm.functions.Function0;

import app.activity.PausableHandler;

public final class MultiTaskRunnable implements Runnable {
    public final int caseId;
    public final Function0 task;

    public MultiTaskRunnable(int i, Function0 function0) {
        this.caseId = i;
        this.task = function0;
    }

    @Override
    public final void run() {
        Function0 task = this.task;
        // The id never changes, so an instance takes the same route on every run.
        switch (this.caseId) {
            case 0:
                TaskQueue.invokeTask(task);
                return;
            case 1:
                int i = PausableHandler.DEFAULT_WHAT;
                task.invoke();
                return;
            case 2:
                PoiWithAvatarMarkerView.runCallback(task);
                return;
            case 3:
                Lazy value = InitHolder.value;
                task.invoke();
                return;
            default:
                task.invoke();
                return;
        }
    }
}
