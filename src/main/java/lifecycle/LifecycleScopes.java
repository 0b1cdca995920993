/*
 * Turns a LifecycleProvider into an AutoDispose scope. It reads the current event and maps it to
 * its ending event, then returns a Completable that completes when the lifecycle stream reaches
 * that event.
 */
package lifecycle;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import io.reactivex.Observable;

import io.reactivex.functions.Predicate;

public final class LifecycleScopes {

    public static final NaturalComparator NATURAL_ORDER = new NaturalComparator();

    @SuppressWarnings({"CheckResult", "unchecked"})
    public static io.reactivex.Completable scopeFor(LifecycleProvider provider) throws OutsideScopeException {
        Object currentState = provider.peekLifecycle();
        EventMapper<Object> func = (EventMapper<Object>) provider.correspondingEvents();
        // A null current event means the lifecycle has not started, so no scope can be built.
        if (currentState == null) {
            throw new LifecycleNotStartedException();
        }

        Object boundaryEvent;
        try {
            boundaryEvent = func.apply(currentState);
        } catch (Exception e) {
            // A LifecycleEndedException propagates to the caller; any other mapping failure is
            // returned as an already-errored Completable instead.
            if (e instanceof LifecycleEndedException) {
                throw e;
            }
            return new io.reactivex.internal.operators.completable.CompletableError(e);
        }

        Observable<Object> lifecycle = (Observable<Object>) provider.lifecycle();

        Predicate predicate;
        // For Comparable boundaries, such as enums, any event ordered at or after the boundary
        // ends the scope. Other boundaries need an exact equals match.
        if (boundaryEvent instanceof Comparable) {
            predicate = new GreaterOrEqualPredicate(LifecycleScopes.NATURAL_ORDER, boundaryEvent);
        } else {
            predicate = new EqualsPredicate(boundaryEvent);
        }

        // skip(1) ignores the stream's first item. takeUntil then completes on the first later
        // item the predicate accepts, and ignoreElements turns that into plain completion.
        return lifecycle.skip(1).takeUntil(predicate).ignoreElements();
    }
}
