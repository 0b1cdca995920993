/*
 * Gives each holder of a shared resource its own closeable handle over one SharedReference: clones
 * attach to the same SharedReference through the second constructor, and close reaches a() at most
 * once per handle. create picks the subclass, where values other than Bitmap or DecodedImageResult
 * always get DefaultCloseableReference and those two types follow the static referenceMode. A
 * handle collected while still open is reported to its LeakListener from finalize and then closed.
 * The static helpers accept null references and null lists.
 */
package image.closeableref;

import android.graphics.Bitmap;

import app.codec.AppHelper;
import com.facebook.common.references.SharedReference;
import com.facebook.imagepipeline.cache.s;
import imaging.DecodedImageResult;
import ioutil.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 该类是 java类 {@link Closeable} 的一个基础类. 它的 close 方法会释放一次 SharedReference 的引用.
 *
 * <p>成员变量 Reference count: 新创建的 {@link CloseableReference} 创建了一个 {@link
 * SharedReference}.
 *
 * <p>{@link #cloneReference} 也可以创建一个 ref, 并且也会增加一次计数.
 *
 * <p>每次调用 {@link #close} 时, 需要判断该 ref 是否已经 关闭.如果已经关闭了, {@link #close}不执行任何操作.
 * 如果该ref还没关闭, 将会调用 {@link SharedReference#a} 以减少计数.
 *
 * <p>当应用不再使用该类的实例时, 必须要记得调用 {@link #close}来释放一次引用.
 */
public abstract class CloseableReference<T> implements Cloneable, Closeable {
    /**
     * 类型模式 (仅作用于 Bitmap 和 DecodedImageResult):
     * 1.使用 BitmapCloseableReference
     * 2.使用 SimpleCloseableReference
     * 3.使用 StaticCloseableReference, 其 close() 为空操作.
     * 其他值使用 DefaultCloseableReference.
     */
    public static int referenceMode;

    /**
     * Inside the anonymous class this is the listener, so the first hash identifies this shared
     * leakLogger rather than the leaking handle; the second identifies the SharedReference.
     */
    public static final LeakListener leakLogger = new LeakListener() {
        @Override
        public void onLeak(SharedReference<Object> reference, Throwable stackTrace) {
            AppHelper.logInfoFormatted(CloseableReference.class, "Finalized without closing: %x %x (type = %s)",
                    System.identityHashCode(this),
                    System.identityHashCode(reference),
                    reference.b().getClass().getName());
        }
    };

    /**
     * Casts each value to Closeable and closes it through IoUtils.close, dropping any IOException.
     */
    public static final CloseableReleaser defaultReleaser = new CloseableReleaser();

    public static final class CloseableReleaser implements Releaser {
        @Override
        public void release(Object value) {
            Closeable closeable = (Closeable) value;
            try {
                IoUtils.close(closeable);
            } catch (IOException e) {
                // ignored
            }
        }
    }


    /**
     * 给定一个可关闭对象（closable object），返回 {@link CloseableReference} 针对这个可关闭对象（closable object） <br>
     *     ------------------------------------------------------<br>
     *     get access to the closable object via {@link #get()}. <br>
     *     ------------------------------------------------------<br>
     *     将使用默认的释放器来释放该对象.<br>
     * @param closeable 可关闭对象
     * @return 与传入的closable object连接的 {@link CloseableReference} 实例 ；null if the supplied object is null.
     */
    public static <T extends Closeable> CloseableReference<T> ofCloseable(T closeable) {
        return of(closeable, defaultReleaser);
    }

    public static boolean isValid(final CloseableReference<?> ref) {
        return ref != null && ref.isAlive();
    }

    /**
     * 给定的资源会被用来创建 {@link CloseableReference} 底层的SharedReference, 返回 CloseableReference
     *
     * @param obj      实例资源.
     * @param releaser 自定义释放器 releaser <br>
     *
     * @return 与传入的资源连接的 CloseableReference 实例 ；null if the supplied resource is null.
     */
    public static <T> CloseableReference<T> of(T obj, Releaser<T> releaser) {
        // A null resource gives null; otherwise the shared leakLogger is attached and no creation
        // stack trace is kept.
        LeakListener localLeakLogger = leakLogger;
        if (obj == null) {
            return null;
        }
        return create(obj, releaser, localLeakLogger, null);
    }


    public static <T> CloseableReference<T> create(T obj, Releaser<T> releaser,
            LeakListener leakListener, Throwable stackTrace) {
        if (obj == null)
            return null;
        // A String always gets a DefaultCloseableReference, while a Bitmap under referenceMode 3
        // gets a StaticCloseableReference whose close does nothing; referenceMode is read once so
        // one call sees one mode.
        if (!(obj instanceof Bitmap) && !(obj instanceof DecodedImageResult)){
            return new DefaultCloseableReference(obj, releaser, leakListener, stackTrace);
        }
        int typeMode = referenceMode;
        if(typeMode == 1){
            return new BitmapCloseableReference(obj, releaser, leakListener, stackTrace);
        }
        else if(typeMode == 2){
            return new SimpleCloseableReference(obj, releaser, leakListener, stackTrace);
        }
        else if(typeMode == 3){
            return new StaticCloseableReference(obj, releaser, leakListener, stackTrace);
        }
        return new DefaultCloseableReference(obj, releaser, leakListener, stackTrace);
    }


    public static <T> CloseableReference<T> cloneOrNull(CloseableReference<T> ref) {
        if (ref == null)
            return null;
        // close also locks the handle, so it can't run between the isAlive check and the clone;
        // the result is null or a new live handle.
        synchronized (ref) {
            return !ref.isAlive() ? null
                    : ref.cloneReference();
        }
    }

    public static <T> ArrayList<CloseableReference<T>> cloneAll(List<CloseableReference<T>> refs) {
        if (refs == null)
            return null;
        // Closed or null entries become null in place, so the copy keeps the input's size and
        // order, and the caller must close each non-null entry.
        ArrayList<CloseableReference<T>> nRefs = new ArrayList<>(refs.size());
        Iterator iterator = refs.iterator();
        while (iterator.hasNext()) {
            nRefs.add(cloneOrNull((CloseableReference) iterator.next()));
        }
        return nRefs;
    }

    public static void closeSafely(CloseableReference<?> ref) {
        if (ref != null)
            ref.close();
    }

    public static void closeAll(List<? extends CloseableReference<?>> refs) {
        if (refs != null) {
            Iterator iterator = refs.iterator();
            while (iterator.hasNext()) {
                CloseableReference ref = (CloseableReference) iterator.next();
                closeSafely(ref);
            }
        }
    }

    public final SharedReference<T> sharedReference;

    public final synchronized boolean isAlive() {
        return !this.closed;
    }

    /**
     * Every access in this class and its subclasses happens under the handle's own lock, in
     * synchronized blocks or methods.
     */
    public boolean closed = false;

    public final LeakListener leakListener;

    /**
     * Handed to the leak listener on finalize; handles made through of() carry null.
     */
    public final Throwable creationStackTrace;

    public CloseableReference(T obj, Releaser<T> release,
            LeakListener leakListener, Throwable creationStackTrace) {
        this.sharedReference = new SharedReference(obj, release);
        this.leakListener = leakListener;
        this.creationStackTrace = creationStackTrace;
    }


    /**
     * Clones attach here; the check and increment of b run on the SharedReference's monitor, and a
     * non-positive b rejects the attach with NullReferenceException.
     */
    public CloseableReference(SharedReference<T> sharedReference,
            LeakListener leakListener, Throwable creationStackTrace) {
        this.sharedReference = Objects.requireNonNull(sharedReference);
        // 共享引用必须仍然有效, 然后增加一次计数
        synchronized (sharedReference) {
            if (sharedReference.b <= 0) {
                throw new SharedReference.NullReferenceException();
            }
            sharedReference.b++;
        }
        this.leakListener = leakListener;
        this.creationStackTrace = creationStackTrace;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneReference();
    }

    /**
     * 获取clone 的 CloseableReference
     *
     * @return 新的 CloseableReference
     */
    public abstract CloseableReference<T> cloneReference();

    @Override
    public void close() {
        // Only the call that flips closed goes on to a(), which runs outside the lock, so repeated
        // or concurrent closes reach it once per handle.
        synchronized (this) {
            if (this.closed)
                return;
            this.closed = true;
        }
        this.sharedReference.a();
    }

    public final synchronized T get() {
        s.r(!this.closed);
        return (T) this.sharedReference.b();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Closed handles return quietly; super.finalize still runs through the finally block
            // on every path.
            synchronized (this) {
                if (this.closed)
                    return;
            }
            // An open handle is reported with its creation stack trace before close() runs on it.
            this.leakListener.onLeak(
                    (SharedReference<Object>) this.sharedReference,
                    this.creationStackTrace);
            close();
            return;
        } finally {
            super.finalize();
        }
    }

    public static interface LeakListener {
        void onLeak(SharedReference<Object> reference, Throwable stackTrace);
    }
}
