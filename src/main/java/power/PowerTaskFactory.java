/*
 * Zero-argument Kotlin function used as PowerPlugin's lazy initializer; each invoke builds a new
 * PowerMonitorTask, and the Lazy wrapper calls it only once.
 */
package power;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class PowerTaskFactory extends Lambda implements Function0 {
    public static final PowerTaskFactory INSTANCE = new PowerTaskFactory();

    public PowerTaskFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PowerMonitorTask();
    }

}
