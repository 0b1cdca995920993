/*
 * Disposable that runs the wrapped Runnable once, on the first dispose call.
 */
package app.rx.disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void onDispose(Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        // Shows the disposed flag and the Runnable, or "null" once disposed.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf(get()) + ")";
    }
}
