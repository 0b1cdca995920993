package albumselect

import android.content.Context
import album.ui.TypedItem
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.core.MaterialSelectFragment
import com.soltarex.album.select.ui.item.MaterialItem
import com.xiaomi.push.e6_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLivePhotoInfoCoroutine(
    private val context: Context,
    private val items: List<TypedItem>,
    private val fragment: MaterialSelectFragment,
) {
    /**
     * Runs on the caller's dispatcher. Only the adapter refresh switches to Main, after every item
     * is checked.
     */
    suspend fun run() {
        for (item in items) {
            if (item.type == "material") {
                // The cast assumes that type "material" always means a MaterialItem.
                val materialItem = item as MaterialItem
                if (materialItem.imageMime) {
                    // Only image items get this call. Its result overwrites livePhoto.
                    materialItem.livePhoto = e6_2.e(context, (item as Item).file).a()
                }
            }
        }
        // Refresh the adapters on the main thread once the live photo flags are set
        withContext(Dispatchers.Main) {
            NotifyAdapterCoroutine(fragment, items).run()
        }
    }
}
