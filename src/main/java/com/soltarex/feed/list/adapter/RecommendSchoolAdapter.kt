/*
 * Shows recommended schools as rows with a name, a selection mark and an optional strip holding a
 * tag and up to two avatars. A tap reports the school and its position to the caller.
 */
package com.soltarex.feed.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.entitys.RecommendSchoolModel
import com.soltarex.feed.databinding.ItemSwitchCampusBinding

class RecommendSchoolAdapter(
    val schoolList: List<RecommendSchoolModel>,
    @JvmField val onItemClick: (RecommendSchoolModel, Int) -> Unit
):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * -1 means no row is selected; binding marks only the row whose position equals this value,
     * and changing it does not redraw any rows by itself.
     */
    var selectedIndex: Int = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSwitchCampusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendSchoolViewHolder(binding)
    }

    override fun getItemCount(): Int = schoolList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as RecommendSchoolViewHolder
        val item = schoolList[position]
        val isSelected = position == selectedIndex

        holder.binding.campusName.text = item.schoolName
        holder.binding.selectedIcon.isSelected = isSelected
        holder.binding.root.setOnClickListener {
            // The position is captured at bind time, so it is the row's position as of its last
            // bind.
            onItemClick(item, position)
        }

        // The strip shows only when there is both a tag and at least one avatar; every branch sets
        // visibility explicitly because recycled holders keep the state of their previous row.
        if (item.tag.isNotEmpty() && item.avatars.isNotEmpty()) {
            holder.binding.campusFeedLayout.visibility = View.VISIBLE
            holder.binding.campusTag.text = item.tag
            item.avatars.getOrNull(0)?.let {
                holder.binding.firstFeedIcon.visibility = View.VISIBLE
                holder.binding.firstFeedIcon.setImageURI(it)
            }  ?: kotlin.run {
                holder.binding.firstFeedIcon.visibility = View.GONE
            }
            // With a single avatar, getOrNull(1) returns null and the second icon is hidden.
            item.avatars.getOrNull(1)?.let {
                holder.binding.secondFeedIcon.visibility = View.VISIBLE
                holder.binding.secondFeedIcon.setImageURI(it)
            } ?: kotlin.run {
                holder.binding.secondFeedIcon.visibility = View.GONE
            }
        } else {
            holder.binding.campusFeedLayout.visibility = View.GONE
        }
    }

    inner class RecommendSchoolViewHolder(val binding: ItemSwitchCampusBinding)
        : RecyclerView.ViewHolder(binding.root)
}
