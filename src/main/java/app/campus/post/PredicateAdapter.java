/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate by calling it and unboxing
 * the result; the function must return a Boolean, or the cast in test throws.
 */
package app.campus.post;

import kotlin.jvm.functions.Function1;
import unnamed.ActionDispatcher;

import java.util.function.Predicate;

/**
 * Predicate 适配器。
 */
public final class PredicateAdapter implements Predicate {
    public final Function1 function;

    public PredicateAdapter(ActionDispatcher function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object param) {
        return (boolean) function.invoke(param);
    }
}
