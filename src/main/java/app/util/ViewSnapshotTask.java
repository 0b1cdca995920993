package app.util;

import android.view.View;

import java.util.concurrent.CountDownLatch;

import rz.b0;

public final class ViewSnapshotTask implements Runnable {
    public final b0 bitmapHolder;
    public final CountDownLatch latch;
    public final View view;

    public ViewSnapshotTask(b0 bitmapHolder, View view, CountDownLatch countDownLatch) {
        this.bitmapHolder = bitmapHolder;
        this.view = view;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        this.bitmapHolder.d = this.view.getDrawingCache();
        // Counts down only after the bitmap is stored, so a thread waiting on the latch can read
        // it.
        this.latch.countDown();
    }
}
