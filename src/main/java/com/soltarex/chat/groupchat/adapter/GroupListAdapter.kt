/*
 * Shows a fixed "create group" row at position 0 and then one row per entry in items, so a group's
 * row position is its index plus one. A tap on the first row calls onCreateClick, and a tap on a
 * group row calls onGroupClick with that group. selectedGroupId decides which row shows the badge.
 * updateSelected moves the badge by refreshing only the old and new rows. Callers that change
 * items must notify the adapter themselves.
 */
package com.soltarex.chat.groupchat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.chat.databinding.ItemCreateGroupBinding
import com.soltarex.chat.databinding.ItemGroupChatBinding
import com.soltarex.entitys.chat.GroupInfo
import image.glide.GlideImageLoader

class GroupListAdapter(
    onGroupClick: (GroupInfo) -> Unit,
    onCreateClick: () -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly, and nothing here calls notify when it changes.
     */
    val items = mutableListOf<GroupInfo>()
    /**
     * Null means nothing is selected.
     */
    var selectedGroupId: String? = null
    @JvmField val onGroupClick: ((GroupInfo) -> Unit) = onGroupClick
    @JvmField val onCreateClick: (() -> Unit) = onCreateClick

    inner class CreateGroupViewHolder(val binding: ItemCreateGroupBinding) : RecyclerView.ViewHolder(binding.root)
    inner class GroupViewHolder(val binding: ItemGroupChatBinding) : RecyclerView.ViewHolder(binding.root)

    // The first row is the "create group" entry, followed by the groups
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder relies on these same two values, with 0 only ever given to position
        // 0.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            CreateGroupViewHolder(ItemCreateGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            GroupViewHolder(ItemGroupChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CreateGroupViewHolder) {
            holder.binding.root.setOnClickListener { onCreateClick.invoke() }
        } else if (holder is GroupViewHolder) {
            // Maps the row to the list index: row 3 shows items[2]. An index past the end leaves
            // the row unbound.
            val group = items.getOrNull(position - 1) ?: return
            val groupId = group.groupId
            // The emptiness check matters when nothing is selected: a group with a null id would
            // otherwise equal a null selectedGroupId and show the badge.
            val isSelected = (!groupId.isNullOrEmpty() && selectedGroupId == group.groupId)

            holder.binding.apply {
                // Posting sets the text later, from the view's message queue, not during this
                // bind.
                name.post { name.text = group.groupName }
                // Mask 2046 leaves every option but the url at its default.
                if (group.groupAvatar.isNotEmpty()) GlideImageLoader.load(avatar, group.groupAvatar, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046)
                else avatar.setImageDrawable(null)
                // Set both ways, because a recycled holder keeps the last value it showed.
                badge.visibility = if (isSelected) View.VISIBLE else View.GONE
                root.setOnClickListener { onGroupClick.invoke(group) }
            }
        }
    }

    fun updateSelected(groupId: String) {
        // The old row is found before selectedGroupId is overwritten. If "a" is at index 1 and "b"
        // at index 4, rows 2 and 5 refresh. An id not in items gives -1 and is skipped.
        val lastPosition = items.indexOfFirst { it.groupId == selectedGroupId }
        selectedGroupId = groupId
        val newPosition = items.indexOfFirst { it.groupId == selectedGroupId }
        if (lastPosition >= 0) notifyItemChanged(lastPosition + 1)
        if (newPosition >= 0) notifyItemChanged(newPosition + 1)
    }
}
