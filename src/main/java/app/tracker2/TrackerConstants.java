/*
 * Holds the default mode constant, zero, on top of the tracker base.
 */
package app.tracker2;

import app.trackerbase.TrackerBase;

public final class TrackerConstants extends TrackerBase {

    public static final int DEFAULT_MODE = 0;
}
