/*
 * A lifecycle source for AutoDispose that exposes its event stream, its current event and a mapper
 * to ending events. Its default requestScope simply delegates to LifecycleScopes.scopeFor.
 */
package lifecycle;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;

public interface LifecycleProvider<E> extends ScopeProvider {

        Observable<E> lifecycle();

        EventMapper<E> correspondingEvents();

    E peekLifecycle();

  @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    default io.reactivex.CompletableSource requestScope() {
        return LifecycleScopes.scopeFor(this);
    }
}
