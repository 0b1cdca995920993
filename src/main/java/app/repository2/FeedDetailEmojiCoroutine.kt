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
            val arrayList = ArrayList<Any>()
            val iterator = ServiceLoader.load(GroupChatApi::class.java).iterator()
            // Only the first GroupChatApi provider fills the list. With no provider, the list
            // stays empty.
            if (iterator.hasNext()) {
                iterator.next().refreshMembers(arrayList)
            }
            val quickAccessEmojis = CampusConfigUtils.campusConfig?.aboutMeSettings?.quickAccessEmojis
            // Keep only the emojis whose content is listed in the settings; nothing without settings
            if (quickAccessEmojis != null) {
                val arrayList2 = ArrayList<Any>()
                for (any in arrayList) {
                    if (any is Emoji && quickAccessEmojis.contains((any as Emoji).content)) {
                        arrayList2.add(any)
                    }
                }
                // This second pass repeats the Emoji type check, so the result holds only Emoji.
                val arrayList3 = ArrayList<Any>()
                for (any2 in arrayList2) {
                    if (any2 is Emoji) {
                        arrayList3.add(any2)
                    }
                }
                arrayList3
            } else {
                emptyList()
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            exception.printStackTrace()
            emptyList()
        }
        collector.emit(emojis)
    }
}
