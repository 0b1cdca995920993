package lifecycle;

import com.uber.autodispose.ScopeProvider;

import sx.o;

public interface LifecycleProvider<E> extends ScopeProvider {

        o<E> lifecycle();

        EventMapper<E> correspondingEvents();

    E peekLifecycle();

  @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    default sx.e requestScope() {
        // The scope ends when the lifecycle reaches the event mapped from the current one.
        return LifecycleScopes.scopeFor(this);
    }
}
