/*
 * Gathers items from the first GroupChatApi service found and keeps the Emoji items whose content
 * is in the campus config's quick-access list. It emits that list once, or an empty list if the
 * settings are missing or a non-cancellation exception occurs.
 */
package app.repository2

import app.campus.CampusConfigUtils
import app.chat.group.GroupChatApi
import com.soltarex.entitys.chat.Emoji
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import java.util.ServiceLoader

class FeedDetailEmojiCoroutine {
    suspend fun run(collector: FlowCollector<Collection<Any>>) {
        val emojis: Collection<Any> = try {
            val providedItems = ArrayList<Any>()
            val iterator = ServiceLoader.load(GroupChatApi::class.java).iterator()
            // Only the first provider is used; with none registered, providedItems stays empty and
            // so does the result.
            if (iterator.hasNext()) {
                iterator.next().refreshMembers(providedItems)
            }
            val quickAccessEmojis = CampusConfigUtils.campusConfig?.aboutMeSettings?.quickAccessEmojis
            // Keep only the emojis whose content is listed in the settings; nothing without settings
            if (quickAccessEmojis != null) {
                val quickEmojis = ArrayList<Any>()
                for (item in providedItems) {
                    // For example, with settings listing "a" and "b" and provided emojis "a" and
                    // "c", only "a" is kept.
                    if (item is Emoji && quickAccessEmojis.contains(item.content)) {
                        quickEmojis.add(item)
                    }
                }
                val emojisOnly = ArrayList<Any>()
                for (emoji in quickEmojis) {
                    if (emoji is Emoji) {
                        emojisOnly.add(emoji)
                    }
                }
                emojisOnly
            } else {
                emptyList()
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so the coroutine still stops; other exceptions are printed
            // instead.
            if (exception is CancellationException) throw exception
            exception.printStackTrace()
            emptyList()
        }
        collector.emit(emojis)
    }
}
