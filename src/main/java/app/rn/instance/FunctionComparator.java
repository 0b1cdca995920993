/*
 * Adapts a two-argument Kotlin function into a Comparator by returning the int value of the Number
 * the function yields.
 */
package app.rn.instance;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 function;

    public FunctionComparator(PriorityOrder function) {
        this.function = function;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        return ((Number) this.function.invoke(p1, p2)).intValue();
    }
}
