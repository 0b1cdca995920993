/*
 * Fetches animation JSON from a URL on the IO dispatcher, then stores it in the config and applies
 * it after resuming on the caller's context. A failure in either step only logs a message.
 */
package app.lottie.bridge

import com.facebook.react.util.RNLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetSourceUrlCoroutine(
    private val manager: AnimationViewConfig,
    private val url: String,
) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                FetchJsonCoroutine(url).run()
            }
            manager.animationJson = result
            manager.applyToView()
        } catch (e: Exception) {
            RNLog.l("Error while loading animation from URL")
        }
    }
}
