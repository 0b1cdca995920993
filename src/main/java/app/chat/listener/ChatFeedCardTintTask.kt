package app.chat.listener

import android.graphics.Bitmap
import app.chat.display.AverageColorCalculator
import com.soltarex.chat.conversation.adapter.binder.ChatFeedCardViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyFeedCardTint(
    bitmap: Bitmap,
    viewHolder: ChatFeedCardViewHolder,
    cardId: String?
) {
    val averageColor = withContext(Dispatchers.Default) {
        AverageColorCalculator(bitmap, 20, null).invokeSuspend(Unit) as Int
    }
    // The holder may have been rebound to another card while the color was computed
    if (viewHolder.currentImageUrl == cardId) {
        viewHolder.setCoverColor(averageColor)
    }
}
