package frequency

import storage.KvStore

/**
 * Limits how often a request (for example a permission prompt) is repeated: [recordRequest] stores
 * when the request named by a key was last made, and [isFrequencyLimited] tells whether that was
 * less than the given interval ago.
 */
object FrequencyControl {
    private const val STORE = "frequency_control"

    @JvmStatic
    fun isFrequencyLimited(intervalMillis: Long, key: String): Boolean {
        val last = KvStore.forName(STORE).getLong(key)
        return last > 0 && System.currentTimeMillis() - last < intervalMillis
    }

    @JvmStatic
    fun recordRequest(key: String) {
        KvStore.forName(STORE).putLong2(key, System.currentTimeMillis())
    }
}
