/*
 * Base Runnable for GifDrawable tasks. run reads the info handle's a value while holding the
 * handle's lock, returns early when it is zero, and otherwise calls the subclass's a().
 */
package pl.droidsonroids.gif;

public abstract class l_2 implements Runnable
{
    public final GifDrawable d;

    public l_2(final GifDrawable drawable) {
        this.d = drawable;
    }

    public abstract void a();

    @Override
    public final void run() {
        try {
            final GifInfoHandle infoHandle = this.d.m;
            final long pointer;
            synchronized (infoHandle) {
                pointer = infoHandle.a;
            }
            // Nothing to do once the native handle is gone
            if (pointer == 0L) {
                return;
            }
            this.a();
        }
        catch (Throwable t) {
            // Failures reach the default uncaught handler before being rethrown, so they are seen
            // even if whoever runs the task ignores the rethrown error. Rethrowing Throwable
            // compiles because the try block throws no checked exceptions.
            final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), t);
            }
            throw t;
        }
    }
}
