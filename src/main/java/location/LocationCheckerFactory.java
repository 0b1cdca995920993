/*
 * Kotlin zero-argument function that builds a new LocationChecker; LocationChecker.lazyInstance
 * uses it so that one checker is created on first access.
 */
package location;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LocationCheckerFactory extends Lambda implements Function0 {
    public static final LocationCheckerFactory INSTANCE = new LocationCheckerFactory();

    public LocationCheckerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LocationChecker();
    }
}
