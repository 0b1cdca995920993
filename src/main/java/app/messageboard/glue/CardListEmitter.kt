/*
 * Applies each emitted card list to the activity. It ignores null or empty lists and finds the
 * card whose id matches the activity's cardId. It then reloads the card adapter, sets the
 * selection, starts an observation coroutine for the matched card and logs the list as JSON.
 */
package app.messageboard.glue

import app.log.AppLogger
import com.google.gson.reflect.TypeToken
import com.soltarex.feed.messageboard.MessageBoardActivity
import com.soltarex.feed.model.AboutMe
import com.soltarex.feed.model.AboutMeList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.chat.display.GsonHolder
import kotlinx.coroutines.CoroutineScope

class CardListEmitter(private val activity: MessageBoardActivity) : FlowCollector<AboutMeList?> {
    override suspend fun emit(value: AboutMeList?) {
        if(value == null || value.aboutMeList.size <= 0)return
        val list = value.aboutMeList
        // indexOfFirst yields -1 when no card has the activity's cardId, and getOrNull(-1) then
        // gives null, so the subtitle becomes an empty string.
        val newIndex = list.indexOfFirst {
            activity.cardId == it.id
        }
        val newItem = list.getOrNull(newIndex)
        activity.subtitleText = newItem?.id?.toString().orEmpty()
        // Replace the adapter's cards and drop its cached per-item state
        val adapter = activity.cardMsgAdapter
        if (list.isNotEmpty()) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.colorCache.clear()
            adapter.notifyDataSetChanged()
        }
        adapter.setSelectedPosition(newIndex)
        // The list scrolls only when a card was found; with -1 the selection is still set, but the
        // list does not move.
        if (newIndex >= 0) activity.binding.cardsRv.smoothScrollToPosition(newIndex)
        activity.applyCarouselScale(activity.binding.cardsRv)

        activity.lifecycleScope.launch(block = AboutMeObservationCoroutine(activity, newItem, null) as suspend CoroutineScope.() -> Unit)

        val json = GsonHolder.getGson().toJson(list, object : TypeToken<List<AboutMe>>() {}.type)
        AppLogger.debug("MessageBoardActivity", "Card list size: ${list.size}, $json")
    }
}
