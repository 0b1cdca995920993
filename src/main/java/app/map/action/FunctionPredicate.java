/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate. test passes its argument to the
 * function and unboxes the result, so a null result or a non-Boolean result throws.
 */
package app.map.action;


import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;
import unnamed.CallbackDispatcher2;

public final class FunctionPredicate implements Predicate {
    public final Function1 predicateFn;

    public FunctionPredicate(CallbackDispatcher2 function1) {
        this.predicateFn = function1;
    }

    @Override
    public boolean test(Object obj) {
        return ((Boolean) this.predicateFn.invoke(obj)).booleanValue();
    }
}
