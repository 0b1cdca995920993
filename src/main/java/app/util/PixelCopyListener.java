/*
 * Completion callback for a PixelCopy request. It records failure in a shared flag, then releases
 * the waiting thread and stops the given handler thread.
 */
package app.util;

import android.os.HandlerThread;
import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final HandlerThread copyThread;
    public final CountDownLatch latch;
    public final Ref.BooleanRef snapshotHolder;

    public PixelCopyListener(Ref.BooleanRef snapshotHolder, CountDownLatch countDownLatch, HandlerThread handlerThread) {
        this.snapshotHolder = snapshotHolder;
        this.latch = countDownLatch;
        this.copyThread = handlerThread;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        // any result other than 0 marks the copy as failed
        if (i != 0) {
            // The flag is only ever cleared here, so the caller must start it at true for it to
            // mean success.
            this.snapshotHolder.element = false;
        }
        // The flag is written before countDown, so the thread returning from await sees its final
        // value.
        this.latch.countDown();
        this.copyThread.quit();
    }
}
