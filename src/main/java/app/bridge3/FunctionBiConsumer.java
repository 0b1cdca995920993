/*
 * Adapts a two-argument Kotlin function, typed here as a PathCollector, to
 * java.util.function.BiConsumer; each accept call invokes it and discards its result.
 */
package app.bridge3;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class FunctionBiConsumer implements BiConsumer {
    public final Function2 function;

    public FunctionBiConsumer(PathCollector function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.function.invoke(obj, obj2);
    }
}
