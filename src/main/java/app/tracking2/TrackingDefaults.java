/*
 * Exposes the shared DefaultTrackingSpec instance as a static constant.
 */
package app.tracking2;

public final class TrackingDefaults {

    public static final DefaultTrackingSpec defaults = DefaultTrackingSpec.instance;

}
