package albumselect

import android.content.Context
import album.ui.TypedItem
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.core.MaterialSelectFragment
import com.soltarex.album.select.ui.item.MaterialItem
import livephoto3.LivePhotoHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
                    materialItem.livePhoto = LivePhotoHelper.isLivePhoto((item as Item).filePath)
                }
            }
        }
        // Refresh the adapters on the main thread once the live photo flags are set
        withContext(Dispatchers.Main) {
            NotifyAdapterCoroutine(fragment, items).run()
        }
    }

    /** Runs [run] in the scope on the IO dispatcher (the form Java callers start it in). */
    fun launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) { run() }
}
