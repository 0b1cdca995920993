/*
 * Clones like DefaultCloseableReference, each a new SimpleCloseableReference on the same
 * SharedReference, but with no finalize override, so a leaked handle is reported only through
 * leakListener by the base class.
 */
package image.closeableref;

import com.facebook.common.references.SharedReference;
import com.facebook.imagepipeline.cache.s;

public final class SimpleCloseableReference<T> extends CloseableReference<T> {
    public SimpleCloseableReference(SharedReference<T> ref,
            LeakListener leakListener, Throwable creationStackTrace) {
        super(ref, leakListener, creationStackTrace);
    }

    public SimpleCloseableReference(T obj, Releaser<T> releaser,
            LeakListener leakListener, Throwable creationStackTrace) {
        super(obj, releaser, leakListener, creationStackTrace);
    }

    @Override
    public final CloseableReference<T> cloneReference() {
        s.r(isAlive());
        return new SimpleCloseableReference<>(this.sharedReference, this.leakListener, this.creationStackTrace);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return cloneReference();
    }
}
