/*
 * Shows POI search results in a RecyclerView and reports taps to the `onItemClick` callback. Each
 * row shows the name, the address (prefixed by the drag distance when there is one) and a check
 * icon whose opacity marks the selected item. `onCreateViewHolder` inflates the row and binds its
 * child views by hand. `onBindViewHolder` fills the row from `results` and attaches the click
 * listener.
 */
package com.soltarex.poi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.soltarex.entitys.PoiSearchResult
import com.soltarex.poi.R
import com.soltarex.poi.databinding.ItemSearchResultBinding

class PoiSearchAdapter(
    private val onItemClick: (PoiSearchResult) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers assign the whole list here; assigning it does not notify the RecyclerView.
     */
    var results = emptyList<PoiSearchResult>()

    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_result, parent, false)
        // Bind the child views by hand; the id of the first missing one is reported below
        var missingId = R.id.iv_selected
        // `missingId` is updated before each lookup, so when a lookup fails it holds the first
        // absent id. For example, if `tv_poi_address` is absent, the error names it.
        val ivSelected = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (ivSelected != null) {
            missingId = R.id.tv_poi_address
            val tvPoiAddress = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (tvPoiAddress != null) {
                missingId = R.id.tv_poi_name
                val tvPoiName = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (tvPoiName != null) {
                    // The root is cast to `LinearLayout`, so a layout with another root type
                    // throws a `ClassCastException` here.
                    val binding = ItemSearchResultBinding(
                        view as LinearLayout, ivSelected, tvPoiAddress, tvPoiName
                    )
                    return PoiViewHolder(binding, onItemClick)
                }
            }
        }
        // This turns the numeric id into its resource name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder having been built by `onCreateViewHolder`.
        val poiHolder = holder as PoiViewHolder
        val item = results[position]
        val binding = poiHolder.binding
        binding.tvPoiName.text = item.name
        // With `dragDistance` "120m" and address "Gate A", this shows "120m | Gate A"; an empty
        // distance shows only the address.
        binding.tvPoiAddress.text = if (item.dragDistance.isNotEmpty()) {
            "${item.dragDistance} | ${item.address}"
        } else {
            item.address
        }

        binding.ivSelected.apply {
            visibility = View.VISIBLE
            // Alpha 0 rather than `GONE` keeps the icon's space in the row for unselected items.
            alpha = if (item.isSelected) 1f else 0f
        }

        // 点击事件
        poiHolder.itemView.setOnClickListener {
            // The listener captures the item bound at this position, and each rebind replaces it.
            poiHolder.onItemClick(item)
        }
    }

    class PoiViewHolder(
        val binding: ItemSearchResultBinding,
        @JvmField val onItemClick: (PoiSearchResult) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
