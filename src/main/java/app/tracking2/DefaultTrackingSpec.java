/*
 * Singleton Kotlin Lambda declared with arity two, shared through TrackingDefaults.
 */
package app.tracking2;

import kotlin.jvm.internal.Lambda;

public final class DefaultTrackingSpec extends Lambda {

    public static final DefaultTrackingSpec instance = new DefaultTrackingSpec();

    public DefaultTrackingSpec() {
        super(2);
    }
}
