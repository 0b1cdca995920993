package bridge

import android.content.Context

/** The React Native host's service: events to the RN pages and RN page links; found through ServiceLoader. */
interface FendeNexService {
    fun sendEvent(eventName: String, data: String)

    fun openUrl(url: String, context: Context)
}
