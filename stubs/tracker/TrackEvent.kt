// Stand-in for the in-house tracker library's event (a private analytics SDK): the point, page,
// module, action and parameters of one event and where it comes from.
package tracker

import red.data.platform.tracker_lite.TrackLite

class TrackEvent {
    @JvmField var source: TrackSource? = null
    @JvmField var pointId: Int = 0
    @JvmField var page: String? = null
    @JvmField var module: String? = null
    @JvmField var action: TrackLite.TrackAction? = null
    @JvmField var params: Map<String, String> = emptyMap()

    enum class TrackSource { NATIVE }
}
