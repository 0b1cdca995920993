// Stand-in for the in-house tracker library's event sink (a private analytics SDK whose upload
// server can't be had): each tracked event is written to the log.
package tracker

import android.util.Log

class Tracker {
    fun track(event: TrackEvent) {
        Log.i("Tracker", "${event.source} ${event.action} point=${event.pointId} page=${event.page} module=${event.module} params=${event.params}")
    }
}
