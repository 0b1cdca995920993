/*
 * Kotlin zero-argument function that returns a fresh, empty HashMap on each call, for use as the
 * initializer of a lazily created map.
 */
package location;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EmptyMapFactory extends Lambda<Object> implements Function0<Object> {
    public static final EmptyMapFactory INSTANCE = new EmptyMapFactory();

    public EmptyMapFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new HashMap();
    }
}
