/*
 * The fallback handle type from create: clones are further DefaultCloseableReference handles over
 * the same SharedReference, and leak reporting comes from its own finalize.
 */
package image.closeableref;

import app.codec.AppHelper;
import com.facebook.common.references.SharedReference;
import com.facebook.imagepipeline.cache.s;

public final class DefaultCloseableReference<T> extends CloseableReference<T> {
    public DefaultCloseableReference(T obj, Releaser<T> releaser,
            LeakListener leakListener, Throwable creationStackTrace) {
        super(obj, releaser, leakListener, creationStackTrace);
    }

    public DefaultCloseableReference(SharedReference<T> sharedReference,
            LeakListener leakListener, Throwable creationStackTrace) {
        super(sharedReference, leakListener, creationStackTrace);
    }


    @Override
    public final void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (this.closed) {
                    return;
                }
            }
            // An unclosed handle is logged here under its own tag and then also passed to
            // leakListener, which for handles from of() logs again through leakLogger, before
            // close() runs.
            AppHelper.logInfoFormattedTag("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)",
                    System.identityHashCode(this),
                    System.identityHashCode(this.sharedReference),
                    this.sharedReference.b().getClass().getName());
            this.leakListener.onLeak(
                    (SharedReference<Object>) this.sharedReference,
                    this.creationStackTrace);
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public final CloseableReference<T> cloneReference() {
        // isAlive() goes to s.r before the new handle attaches to the same SharedReference through
        // the base class's second constructor.
        s.r(isAlive());
        return new DefaultCloseableReference<>(this.sharedReference, this.leakListener, this.creationStackTrace);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return cloneReference();
    }
}
