/*
 * A handle with no counting of its own: close does nothing and both clone methods return this
 * object, so closed never becomes true.
 */
package image.closeableref;

public final class StaticCloseableReference<T> extends CloseableReference<T> {
    public StaticCloseableReference(T obj, Releaser<T> releaser,
            LeakListener leakListener, Throwable creationStackTrace) {
        super(obj, releaser, leakListener, creationStackTrace);
    }

    @Override
    public final void close() {

    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return this;
    }

    @Override
    public final CloseableReference<T> cloneReference() {
        return this;
    }
}
