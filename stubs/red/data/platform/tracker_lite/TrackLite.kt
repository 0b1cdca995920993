// Stand-in for the tracker library's protocol constants (a private analytics SDK): the kinds of
// user action an event reports.
package red.data.platform.tracker_lite

object TrackLite {
    enum class TrackAction { IMPRESSION, CLICK }
}
