package livephoto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope the preview's live photo pages load their photos in (missing from the tree; written
 * from its caller, MaterialPreviewAdapterV2): one for the process, so a load outlives the page
 * holder that started it, and one failed load does not cancel the others.
 */
object LivePhotoScope {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
