/*
 * Kotlin zero-argument function that, when invoked, tears down its owning ReactNonBlockView
 * through destroyView and returns Unit. This lets the teardown be passed around as a callback.
 */
package app.rn.page;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewDestroyAction extends Lambda implements Function0 {
    public final ReactNonBlockView owner;

    public ViewDestroyAction(ReactNonBlockView owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Forwards the invocation to the owning view's destroyView method.
     */
    @Override
    public final Object invoke() {
        owner.destroyView();
        return Unit.INSTANCE;
    }
}
