/*
 * Shows the rows of a group chat's mention panel: an optional "at all" row, member rows and letter
 * section headers, each with its own layout and view holder. setData turns member info into rows
 * and submits them. ListAdapter then diffs the new list against the current one with
 * ItemDiffCallback and dispatches the updates. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the three type constants. Clicks are forwarded through the two
 * listener properties that the host sets; while one is null, a click on that kind of row does
 * nothing.
 */
package com.soltarex.chat.conversation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.chat.conversation.model.AtPanelItem
import com.soltarex.chat.datacenter.user.GroupChatUserInfo
import com.soltarex.chat.databinding.ItemAtPanelAtAllBinding
import com.soltarex.chat.databinding.ItemAtPanelMemberBinding
import com.soltarex.chat.databinding.ItemAtPanelSectionHeaderBinding
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType

class GroupMemberAtAdapter : ListAdapter<AtPanelItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    
    /**
     * Exposed to Java as a plain field instead of a getter and setter pair.
     */
    @JvmField
    var onMemberClickListener: ((AtPanelItem.Member) -> Unit)? = null
    var onAtAllClickListener: (() -> Unit)? = null
    
    /**
     * View type codes. Each maps to exactly one AtPanelItem subtype in getItemViewType and to one
     * binding class in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_AT_ALL = 0
        private const val TYPE_MEMBER = 1
        private const val TYPE_SECTION_HEADER = 2
    }
    
    /**
     * The rows for the loaded members, after the "at all" row when the panel offers it.
     */
    fun setData(members: List<GroupChatUserInfo>, showAtAll: Boolean) {
        // A new list is built on every call, so the differ always compares a fresh list against
        // the one currently shown.
        val items = ArrayList<AtPanelItem>()
        if (showAtAll) items.add(AtPanelItem.AtAll)
        // mapTo appends to items, so members follow the at-all row. For example, showAtAll true
        // with two members gives [AtAll, Member, Member]; no section headers are added here.
        members.mapTo(items) { AtPanelItem.Member(it.userId, it.nickname, it.remark, it.avatar) }
        submitList(items)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it must cover every AtPanelItem subtype. A new subtype needs a
        // code here and a branch in onCreateViewHolder.
        return when (getItem(position)) {
            is AtPanelItem.AtAll -> TYPE_AT_ALL
            is AtPanelItem.Member -> TYPE_MEMBER
            is AtPanelItem.SectionHeader -> TYPE_SECTION_HEADER
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AT_ALL -> {
                val binding = ItemAtPanelAtAllBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AtAllViewHolder(binding)
            }
            TYPE_MEMBER -> {
                val binding = ItemAtPanelMemberBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MemberViewHolder(binding)
            }
            TYPE_SECTION_HEADER -> {
                val binding = ItemAtPanelSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SectionHeaderViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }
    
    /**
     * Click listeners are reset on every bind, so a recycled holder always reports the item now at
     * its position. The lambdas read the listener properties at click time, so the host may assign
     * them after rows are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AtPanelItem.AtAll -> {
                (holder as AtAllViewHolder).apply {
                    binding.root.setOnClickListener {
                        onAtAllClickListener?.invoke()
                    }
                }
            }
            is AtPanelItem.Member -> {
                (holder as MemberViewHolder).apply {
                    binding.apply {
                        // The avatar is drawn as a circle; the other ShapeStyle arguments are zero
                        // or null.
                        XYImageView.applyImageInfo(
                            avatar, ShapeStyle(
                                item.avatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 0
                            )
                        )
                        // A non-empty remark wins. With remark "" and nickname "Ann" the row shows
                        // "Ann"; with remark "Boss" it shows "Boss".
                        name.text = if (item.remark.isNotEmpty()) item.remark else item.nickname
                        
                        root.setOnClickListener {
                            onMemberClickListener?.invoke(item)
                        }
                    }
                }
            }
            is AtPanelItem.SectionHeader -> {
                (holder as SectionHeaderViewHolder).apply {
                    binding.title.text = item.letter
                }
            }
        }
    }
    
    /**
     * Each holder only keeps its binding; all data is applied in onBindViewHolder.
     */
    inner class AtAllViewHolder(val binding: ItemAtPanelAtAllBinding) : RecyclerView.ViewHolder(binding.root)
    inner class MemberViewHolder(val binding: ItemAtPanelMemberBinding) : RecyclerView.ViewHolder(binding.root)
    inner class SectionHeaderViewHolder(val binding: ItemAtPanelSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    
    class ItemDiffCallback : DiffUtil.ItemCallback<AtPanelItem>() {
        /**
         * Members match by userId, the at-all row always matches itself, headers match by letter,
         * and rows of different kinds never match. A member whose details change therefore counts
         * as the same row and is rebound rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: AtPanelItem, newItem: AtPanelItem): Boolean {
            return when {
                oldItem is AtPanelItem.Member && newItem is AtPanelItem.Member ->
                    oldItem.userId == newItem.userId
                oldItem is AtPanelItem.AtAll && newItem is AtPanelItem.AtAll -> true
                oldItem is AtPanelItem.SectionHeader && newItem is AtPanelItem.SectionHeader ->
                    oldItem.letter == newItem.letter
                else -> false
            }
        }
        
        override fun areContentsTheSame(oldItem: AtPanelItem, newItem: AtPanelItem): Boolean {
            // Any difference reported by AtPanelItem's equals makes the row rebind; equal items
            // are left untouched.
            return oldItem == newItem
        }
    }
}
