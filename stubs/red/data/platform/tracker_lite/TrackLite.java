// Stand-in for the in-house tracking SDK's TrackLite (a private library, not served): the kinds of
// user action an event records.
package red.data.platform.tracker_lite;

public final class TrackLite {
    private TrackLite() {
    }

    public enum TrackAction {
        CLICK,
        IMPRESSION,
        PAGE_VIEW,
        PAGE_END
    }
}
