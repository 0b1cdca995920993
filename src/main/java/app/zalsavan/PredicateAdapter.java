/*
 * Rx Predicate that calls the wrapped NotDownloadingCheck and unboxes its Boolean result.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements io.reactivex.functions.Predicate {
    public final Function1 function;

    public PredicateAdapter(NotDownloadingCheck check) {
        this.function = check;
    }

    @Override
    public final boolean test(Object o) {
        return ((Boolean) function.invoke(o)).booleanValue();
    }
}
