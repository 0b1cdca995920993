/*
 * No-argument function object whose invoke builds a new LogCenter; LogCenter's lazy holder calls
 * its single INSTANCE to create the shared instance.
 */
package log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda implements Function0 {
    public static final InstanceFactory INSTANCE;

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LogCenter();
    }

    static {
        INSTANCE = new InstanceFactory();
    }
}
