/*
 * Lock-free waiter whose single atomic state field moves from a registration marker, to a list of
 * waiting nodes, and finally to completed or cancelled. register adds nodes by building a new list
 * and retrying compare-and-set. tryResume compares the result of register with 0. cancel, which
 * invoke also reaches, swaps in the cancelled marker unless the state is already completed.
 */
package app.select.internal;

import app.chat3.ChatUtils;

import async.CancelHandler;
import async.CancellableContinuation;
import async.Waiter;
import async.context.ExecutionContext;
import async.segment.Segment;

import kotlin.Unit;

import collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumableWaiter<R>
        extends CancelHandler
        implements SelectInstance, Waiter {

    /**
     * Holds stateReg, a List of nodes, stateCompleted, stateCancelled, a Removed instance or a
     * CancellableContinuation; it is changed only through STATE_UPDATER.
     */
    private volatile Object state;

    /**
     * Allows compare-and-set on the volatile field without wrapping it in an AtomicReference.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                    ResumableWaiter.class, Object.class, "state");

    @Override
    public final ExecutionContext getContext() {
        return null;
    }

    @Override
    public final boolean tryResume(Object node, Object select) {
        return register(node) == 0;
    }

    @Override
    public final void onSelected(Segment<?> segment, int index) {
    }

    @Override
    public final void cancel(Throwable throwable) {
        // A failed compare-and-set means another thread changed state, so the loop reads it again.
        while (true) {
            Object state = STATE_UPDATER.get(this);

            if (state == ChatUtils.stateCompleted) {
                return;
            }

            // Any state other than completed, including a list of waiters, is replaced by the
            // cancelled marker.
            if (STATE_UPDATER.compareAndSet(
                    this,
                    state,
                    ChatUtils.stateCancelled
            )) {
                return;
            }
        }
    }

    /**
     * Returns 1 when the node was added to the waiting list, 2 when cancelled
     * and 3 when already completed.
     */
    public final int register(Object node) {
        while (true) {
            Object current = ResumableWaiter.STATE_UPDATER.get(this);

            // While a continuation sits in state, the loop spins until another thread replaces it.
            if (current instanceof CancellableContinuation) {
                continue;
            }

            if (Intrinsics.areEqual(current, ChatUtils.stateCompleted)
                    || current instanceof ResumableWaiter.Removed) {
                return 3;
            }

            if (Intrinsics.areEqual(current, ChatUtils.stateCancelled)) {
                return 2;
            }

            if (Intrinsics.areEqual(current, ChatUtils.stateReg)) {
                // First node: the marker becomes a one-element list. Example: stateReg plus node A
                // gives [A]; then node B produces a new list holding both.
                List<Object> list = Collections.singletonList(node);

                if (ResumableWaiter.STATE_UPDATER.compareAndSet(
                        this,
                        current,
                        list
                )) {
                    return 1;
                }

                continue;
            }

            // The list is not changed in place; a fresh list is swapped in, so other threads see a
            // complete snapshot.
            if (current instanceof List) {
                ArrayList<Object> list =
                        CollectionsKt.plus(node, (Collection) current);

                if (ResumableWaiter.STATE_UPDATER.compareAndSet(
                        this,
                        current,
                        list
                )) {
                    return 1;
                }

                continue;
            }

            // A state outside the known set stops registration with an exception.
            throw new IllegalStateException("Unexpected state: " + current);
        }
    }

    @Override
    public final Object invoke(Object o) {
        cancel((Throwable) o);
        return Unit.INSTANCE;
    }

    /**
     * Marker type; register treats any instance of it as completed.
     */
    public final class Removed {
    }
}
