/*
 * Runnable that stores a view's drawing cache in a shared holder and then releases a latch. The
 * holder is written before countDown, so the thread returning from await finds it set.
 */
package app.util;

import android.view.View;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class ViewSnapshotTask implements Runnable {
    public final Ref.ObjectRef bitmapHolder;
    public final CountDownLatch latch;
    public final View view;

    public ViewSnapshotTask(Ref.ObjectRef bitmapHolder, View view, CountDownLatch countDownLatch) {
        this.bitmapHolder = bitmapHolder;
        this.view = view;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        this.bitmapHolder.element = this.view.getDrawingCache();
        this.latch.countDown();
    }
}
