/*
 * Adapts a Kotlin Function1 that returns a Boolean to java.util.function.Predicate.
 */
package app.share.fetch;

import com.soltarex.share.CampusShareDialog;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import unnamed.CallbackDispatcher;

public final class FunctionPredicate implements Predicate {
    public final Function1 function;

    public FunctionPredicate(Function1 function11) {
        this.function=function11;
    }

    @Override
    public final boolean test(Object p0) {
        int i = CampusShareDialog.DEFAULT_FLAG;
        // The result is cast and unboxed, so a function that returns null or a non-Boolean value
        // fails here with an exception.
        return (Boolean) function.invoke(p0);
    }
}
