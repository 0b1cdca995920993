/*
 * Shows typed items through per-type view holder factories. The init block maps each factory type
 * to its list index, which serves as the view type. It also wires a selection listener that turns
 * selection events into item refreshes. Holders receive listeners and settings once, when created,
 * and on each bind only the item and any payloads.
 */
package com.soltarex.album.select.ui.recyclerview

import album.ui.ActionTask

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import album.AlbumItemListener
import materialtab.ScrollPositionListener
import album.ui.MaterialSelectConfig
import album.ui.SelectListener
import album.ui.TypedItem
import album.ui.ViewHolderFactory
import album.util.filterItems
import app.media.ItemCache
import bitmap.cache.BitmapSizeCalculator
import com.soltarex.album.api.data.Item
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class MaterialSelectBaseAdapter(private val factories: List<ViewHolderFactory>, albumListener: AlbumItemListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var loadListener: BitmapSizeCalculator? = null
    var selectionSource: ItemCache? = null
    var onDataChanged: (()->Unit)? = null
    /** Run by a page that gets no items (MaterialFormTabViewHolder.setData), in its bind; unset, an empty page stays an empty grid. */
    var onEmptyData: (()->Unit)? = null
    var count: Int = 0
    val items = mutableListOf<TypedItem>()

    private val typeIndexMap = mutableMapOf<String, Int>()
    private val fragmentRef: WeakReference<AlbumItemListener?>
    var filterType = "all"
    var selectionListener: ScrollPositionListener? = null
    var viewState: MaterialSelectConfig = MaterialSelectConfig()
    val changeCounter: AtomicInteger = AtomicInteger()
    private val itemListener: SelectListener

    private val activeHolders = mutableSetOf<BaseViewHolder>()
    private var holderFactoryState: ActionTask


    init {
        for (i in factories.indices) {
            // Two factories with one type would make view types ambiguous, so construction fails
            // instead.
            if (typeIndexMap[factories[i].type] != null) {
                throw RuntimeException("Same type found: ${factories[i].type}")
            }
            typeIndexMap[factories[i].type] = i
        }

        // Fires onDataChanged once, on the call that brings changeCounter to count, while the
        // adapter is still reachable through the weak reference.
        holderFactoryState = ActionTask(0, WeakReference(this), this)
        fragmentRef = WeakReference(albumListener)
        // Handed to every holder: a selected item refreshes by payload, a cleared selection
        // rebinds everything, and page changes go on to selectionListener.
        itemListener = object : SelectListener {
            override fun onItemSelected(item: Item, notifyRelated: Boolean, payload: Any?) {
                notifyItemChangedWithPayload(item, notifyRelated, payload)
            }

            override fun onSelectionCleared() {
                notifyDataSetChanged()
            }

            override fun onPageChanged(position: Int) {
                selectionListener?.onPositionChanged(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typedItem = items[position]
        (holder as BaseViewHolder).bind(typedItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val h = holder as BaseViewHolder
        // An empty payload list means a full rebind: super routes it to the two-argument
        // onBindViewHolder, which calls bind.
        if (payloads.isNotEmpty()) {
            val typedItem = items[position]
            h.bindPayloads(typedItem, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun notifyItemChangedWithPayload(
            item: Item,
            notifyRelated: Boolean = false,
            payload: Any? = null
    ) {
        // The position comes from the filtered list, not from raw items; with notifyRelated, every
        // other item in the selection cache is refreshed with the same payload.
        notifyItemChanged(items.filterItems().indexOf(item), payload)
        if (notifyRelated) {
            selectionSource?.items?.forEach {
                if (item != it) {
                    notifyItemChanged(items.filterItems().indexOf(it), payload)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // An item type with no registered factory throws here; for example, factories capture then
        // material give material items view type 1.
        return typeIndexMap.get(item.type)!!
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val f: ViewHolderFactory

        // Turns an out-of-range view type into an exception that names it.
        try {
            f = factories[type]
        } catch (e: Exception) {
            throw RuntimeException("No factory found with type equals $type")
        }

        val vh2 = f.createViewHolder(viewGroup)

        // Runs only at creation, so values later assigned to these properties are not passed to
        // holders already made; the listener from the weak reference is null once collected or if
        // none was given.
        vh2.bindItem(
                loadListener,
                itemListener,
                fragmentRef.get(),
                selectionSource,
                viewState,
                filterType,
                holderFactoryState
        )

        // activeHolders tracks each holder from creation until onViewRecycled removes it.
        activeHolders.add(vh2)
        return vh2
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val baseHolder = holder as BaseViewHolder
        activeHolders.remove(baseHolder)
        super.onViewRecycled(baseHolder)
    }
}
