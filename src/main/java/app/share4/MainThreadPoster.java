/*
 * Posts Runnables to the main looper through one lazily created Handler and holds each Runnable
 * only by a SoftReference. If the Runnable is garbage-collected before the main thread reaches it,
 * it is skipped silently. Callers must therefore keep a strong reference until it has run.
 */
package app.share4;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;

// 主线程投递器，Runnable 以软引用包装后再投递
public final class MainThreadPoster {
    public static volatile MainHandler handler;

    public static void postToMain(Runnable runnable) {
        if (handler == null) {
            handler = new MainHandler();
        }
        handler.post(new SoftRunnable(runnable));
    }

    public static final class SoftRunnable implements Runnable {
        public final SoftReference<Runnable> ref;

        public SoftRunnable(Runnable runnable) {
            this.ref = new SoftReference<>(runnable);
        }

        @Override
        public void run() {
            Runnable realRunnable = ref.get();
            if (realRunnable != null) {
                realRunnable.run();
            }
        }
    }

    public static final class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }
}
