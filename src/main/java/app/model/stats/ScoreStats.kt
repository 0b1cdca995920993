/*
 * Mutable outcome counters, all starting at zero, whose toString renders the object as JSON
 * through GsonProvider's Gson.
 */
package app.model.stats

import app.util4.GsonProvider
import com.google.gson.reflect.TypeToken

class ScoreStats {
    var totalCount: Int = 0
    var successCount: Int = 0
    var failCount: Int = 0
    var timeoutCount: Int = 0
    var errorCount: Int = 0
    var retryCount: Int = 0
    var skipCount: Int = 0


    override fun toString(): String {
        return GsonProvider.getGson().toJson(this, object : TypeToken<ScoreStats>() {}.type)
    }
}
