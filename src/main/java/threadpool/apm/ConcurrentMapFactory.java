/*
 * A zero-argument Kotlin function object whose invoke call returns a new, empty ConcurrentHashMap
 * each time. INSTANCE is the shared copy passed wherever a Function0 supplier is needed.
 */
package threadpool.apm;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ConcurrentMapFactory extends Lambda implements Function0 {
    public static final ConcurrentMapFactory INSTANCE = new ConcurrentMapFactory();

    public ConcurrentMapFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ConcurrentHashMap();
    }
}
