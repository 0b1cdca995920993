package app.preload

/**
 * A page that tags its frame-rate samples with the route it shows (the RN page host; the
 * setFrameRateOption bridge sets the tag to the route's matched path).
 */
interface FrameRateHost {
    var tag: String
}
