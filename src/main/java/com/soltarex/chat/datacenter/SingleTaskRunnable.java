/*
 * Runnable for a Function0. Id 0 invokes the task on the calling thread and drops its result, and
 * any other id hands the task to FeedWithoutPoiMarkerView.setMarkerImage instead.
 */
package com.soltarex.chat.datacenter;

import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;

import kotlin.jvm.functions.Function0;

public final class SingleTaskRunnable implements Runnable {
    public final int caseId;
    public final Function0 task;

    public SingleTaskRunnable(int i, Function0 function0) {
        this.caseId = i;
        this.task = function0;
    }

    @Override
    public final void run() {
        Function0 task = this.task;
        switch (this.caseId) {
            case 0:
                task.invoke();
                return;
            default:
                FeedWithoutPoiMarkerView.setMarkerImage(task);
                return;
        }
    }
}
