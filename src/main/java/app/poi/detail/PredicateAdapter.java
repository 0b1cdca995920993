/*
 * Adapts a Kotlin one-argument function to an RxJava Predicate; the function must return a
 * non-null Boolean, or the cast or unboxing fails.
 */
package app.poi.detail;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

public final class PredicateAdapter implements Predicate {
    public final Function1 predicate;

    public PredicateAdapter(Function1 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) this.predicate.invoke(obj)).booleanValue();
    }
}
