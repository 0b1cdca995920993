/*
 * Tells each of the fragment's adapters that its data changed, then appends live-photo items to
 * the fragment's livePhotoItems list.
 */
package albumselect

import album.ui.TypedItem
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.core.MaterialSelectFragment

class NotifyAdapterCoroutine(
    private val fragment: MaterialSelectFragment,
    private val items: List<TypedItem>,
) {
    fun run() {
        for (adapter in fragment.adapters) {
            adapter.notifyDataSetChanged()
        }
        for (item in items) {
            // Entries that are not an Item, or whose livePhoto flag is false, are skipped.
            if (item is Item && item.livePhoto) {
                (fragment.livePhotoItems as ArrayList<Item>).add(item)
            }
        }
    }
}
