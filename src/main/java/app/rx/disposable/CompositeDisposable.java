/*
 * Holds Disposables in an OpenHashSet that is created on the first add. The set is guarded by this
 * object's monitor plus a volatile disposed flag, which is checked before the lock and again
 * inside it. Once disposed, the flag never resets, and later adds dispose their argument at once.
 * clear and dispose detach the set under the lock and dispose its members outside it through
 * disposeAll; clear leaves the container usable.
 */
package app.rx.disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;
import disposables.DisposableContainer;

// 用于聚合和管理多个 Disposable，支持添加/移除/批量清空
public final class CompositeDisposable implements Disposable, DisposableContainer {

    public OpenHashSet<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("disposable is null");
        }
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only once the container is disposed: the argument is disposed so it is not left
        // live, and false is returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Only an element that was actually found and removed gets disposed.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("disposables is null");
        }
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // 开放寻址查找，命中后移除该槽位
            Object[] keys = set.keys;
            int mask = set.mask;
            // The start slot must match where OpenHashSet placed the key, so this mix and mask
            // must stay in step with that class.
            int hash = disposable.hashCode() * -1640531527;
            int pos = (hash ^ hash >>> 16) & mask;
            Object current = keys[pos];
            if (current == null) {
                return false;
            }
            while (!current.equals(disposable)) {
                // Linear probe with wrap-around: with mask 15, slot 15 steps to (15+1)&15 = 0; a
                // null slot means the element is absent.
                pos = pos + 1 & mask;
                current = keys[pos];
                if (current == null) {
                    return false;
                }
            }
            // The found slot, mask and key array are passed to the set's b method.
            set.b(pos, mask, keys);
        }
        return true;
    }

    public void clear() {
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Set inside the lock so no add can put an element into the set after it is detached.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @SuppressWarnings("unchecked")
    public static void disposeAll(OpenHashSet set) {
        if (set == null) {
            return;
        }

        List errors = null;
        for (Object item : set.keys) {
            if (item instanceof Disposable) {
                try {
                    ((Disposable) item).dispose();
                } catch (Throwable error) {
                    AppHelper.rethrowFatal(error);
                    if (errors == null) {
                        errors = new ArrayList();
                    }
                    errors.add(error);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            } else {
                throw new CompositeException(errors);
            }
        }
    }
}
