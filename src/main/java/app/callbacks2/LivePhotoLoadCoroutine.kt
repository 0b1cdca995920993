/*
 * Loads a live photo into its play view by posting a resize task to the view, setting the view's
 * data source from the item's file on the IO dispatcher, and then muting or unmuting the view's
 * player according to the holder's flags.
 */
package app.callbacks2

import com.soltarex.album.api.data.Item
import com.soltarex.album.live.view.LivePhotoPlayView
import com.soltarex.album.live.view.setDataSource
import com.soltarex.album.preview.holder.LivePhotoItemHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLivePhoto(
    view: LivePhotoPlayView,
    item: Item,
    holder: LivePhotoItemHolder,
) {
    // Task type 0 reads only the view and the item; the holder goes into arg0, which that task
    // ignores.
    val runnable = MultiTaskRunnable(0, holder, view, item)
    view.post(runnable)
    val localCompat = item.file
    withContext(Dispatchers.IO) { setDataSource(view, localCompat, null) }
    val isAutoPlay = holder.autoPlay
    // Sound plays when autoplay is on, or when live playback is enabled and the holder's item is
    // visible; a null item or any other case mutes, and a null player leaves both branches doing
    // nothing.
    val canPlay = if (isAutoPlay) true else {
        val isEnabled = holder.liveEnabled
        if (isEnabled) {
            val activeItem = holder.item
            if (activeItem != null) {
                activeItem.visible
            } else {
                false
            }
        } else {
            false
        }
    }
    if (canPlay) {
        val currentPlayer = view.player
        if (currentPlayer != null) {
            currentPlayer.unmute()
        }
    } else {
        val currentPlayer = view.player
        if (currentPlayer != null) {
            currentPlayer.mute()
        }
    }
}
