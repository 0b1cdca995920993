package location;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import rz.m;

public final class EmptyMapFactory extends m implements Function0 {
    public static final EmptyMapFactory INSTANCE = new EmptyMapFactory();

    public EmptyMapFactory() {
        super(0);
    }

    /**
     * Returns a new empty HashMap on every call, never a shared one.
     */
    @Override
    public final Object invoke() {
        return new HashMap();
    }
}
