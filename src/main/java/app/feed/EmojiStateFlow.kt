package app.feed

import app.campus.CampusConfigUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the campus emoji list, or an empty list when the campus config is null or reading it
 * throws.
 */
suspend fun FlowCollector<List<Any>>.EmojiStateFlow() {
    try {
        val campusutils = CampusConfigUtils
        val repository = campusutils.configRepository
        val campusConfig = campusutils.campusConfig
        this.emit((campusConfig?.emoji ?: emptyList()))
    } catch (e: Exception) {
        this.emit(emptyList())
        e.printStackTrace()
    }
}
