package lifecycle;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import sx.o;

import xx.p;

public final class LifecycleScopes {

    public static final NaturalComparator NATURAL_ORDER = new NaturalComparator();

    @SuppressWarnings({"CheckResult", "unchecked"})
    public static sx.b_2 scopeFor(LifecycleProvider provider) throws OutsideScopeException {
        Object currentState = provider.peekLifecycle();
        EventMapper<Object> func = (EventMapper<Object>) provider.correspondingEvents();
        // With no current state the lifecycle has not started, so no boundary event can be chosen.
        if (currentState == null) {
            throw new LifecycleNotStartedException();
        }

        Object boundaryEvent;
        try {
            boundaryEvent = func.apply(currentState);
        } catch (Exception e) {
            // An ended lifecycle propagates to the caller; any other mapping failure is returned
            // wrapped instead of thrown.
            if (e instanceof LifecycleEndedException) {
                throw e;
            }
            return new dy.c_2(e);
        }

        o<Object> lifecycle = (o<Object>) provider.lifecycle();

        p predicate;
        // Comparable events also match any later event, so a skipped boundary still ends the
        // scope.
        if (boundaryEvent instanceof Comparable) {
            predicate = new GreaterOrEqualPredicate(LifecycleScopes.NATURAL_ORDER, boundaryEvent);
        } else {
            predicate = new EqualsPredicate(boundaryEvent);
        }

        // skip(1) drops the first emitted event before the boundary is tested.
        return lifecycle.skip(1).takeUntil(predicate).ignoreElements();
    }
}
