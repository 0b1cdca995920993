/*
 * Emits the emoji list from the campus config once, falling back to an empty list when the config
 * or its emoji is null.
 */
package app.feed

import app.campus.CampusConfigUtils
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Any>>.EmojiStateFlow() {
    val emojis: List<Any> = try {
        val campusutils = CampusConfigUtils
        val repository = campusutils.configRepository
        val campusConfig = campusutils.campusConfig
        (campusConfig?.emoji ?: emptyList())
    } catch (e: Exception) {
        // Exceptions are only logged, so collectors receive an empty list instead.
        e.printStackTrace()
        emptyList()
    }
    this.emit(emojis)
}
