/*
 * Lists earlier daily issues as selectable text rows, marks one row as selected through
 * selectedIndex, and hands clicks back to the caller.
 */
package com.soltarex.feed.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.entitys.daily.DailyPostConfig
import com.soltarex.feed.R

class FeedDailyPreviousIssuesAdapter(
    val issues: List<DailyPostConfig>,
    val onItemClick: (DailyPostConfig) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts on the first issue; binding compares each position against this value to set the
     * selected state.
     */
    var selectedIndex = 0

    /**
     * Looks up the first issue with a matching date; when none matches, the selection and the rows
     * stay as they are. Both the old and the new row are redrawn, so the old mark is cleared and
     * the new one shown.
     */
    fun selectByDate(date:String){
        val selected = issues.indexOfFirst { it.date == date }
        if (selected != -1){
            val oldIndex = selectedIndex
            selectedIndex = selected
            notifyItemChanged(oldIndex)
            notifyItemChanged(selectedIndex)
        }
    }
    override fun getItemCount(): Int = issues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).apply {
            val item = issues[position]
            nameView.text = item.content
            nameView.isSelected = position == selectedIndex
            // A click reports the issue but does not move selectedIndex; only selectByDate does.
            itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater
        .from(parent.context).inflate(R.layout.item_feed_daily_filter, parent, false)) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
    }
}
