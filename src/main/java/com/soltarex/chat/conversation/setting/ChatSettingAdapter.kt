/*
 * Binds each ChatSettingItem of the submitted list to one row whose right side shows a RedSwitch,
 * an entry arrow or neither, plus an optional description and red dot. Switch toggles go to
 * switchChangeListener and taps on non-switch rows go to itemClickListener, and both receive the
 * item bound to that row. ItemDiffCallback matches rows by type and compares them with equals, so
 * a submitted list that replaces one item updates that row in place. getItemAt gives
 * bounds-checked access to the current list.
 */
package com.soltarex.chat.conversation.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.setting.ChatSettingItem
import com.soltarex.chat.R
import com.soltarex.chat.conversation.setting.switchs.RedSwitch

class ChatSettingAdapter(
    val context: Context,
    @JvmField val itemClickListener: (ChatSettingItem) -> Unit,
    @JvmField val switchChangeListener: (ChatSettingItem, Boolean) -> Unit) : ListAdapter<ChatSettingItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.im_chat_setting_item_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ViewHolder).apply {
            titleView.text = item.title

            // 右侧开关或箭头
            when {
                item.enableSwitch -> {
                    switchView.visibility = View.VISIBLE
                    // The listener is cleared before isChecked is set because a recycled holder
                    // still carries the previous row's listener, which would otherwise fire with
                    // the old item.
                    switchView.setOnCheckedChangeListener(null)
                    arrowView.visibility = View.GONE
                    switchView.isChecked = item.switchValue
                    // This is installed only after the bound state is set, so only later changes
                    // reach switchChangeListener, and the lambda captures this row's item.
                    switchView.setOnCheckedChangeListener { _, isChecked ->
                        switchChangeListener(item, isChecked)
                    }
                }
                item.showEntryIcon -> {
                    switchView.visibility = View.GONE
                    arrowView.visibility = View.VISIBLE
                }
                else -> {
                    switchView.visibility = View.GONE
                    arrowView.visibility = View.GONE
                }
            }

            // 右侧文字内容
            if (item.desc.isNotEmpty()) {
                entryDesc.visibility = View.VISIBLE
                entryDesc.text = item.desc
                // A description always replaces the arrow, even when item.showEntryIcon is set; the arrow
                // comes back only for non-switch rows without a description.
                arrowView.visibility = View.GONE
            } else {
                entryDesc.visibility = View.GONE
                if (!item.enableSwitch && item.showEntryIcon) arrowView.visibility = View.VISIBLE
            }

            // 红点标记
            redDotView.visibility = if (item.showRedDot) View.VISIBLE else View.GONE

            // 整个 item 点击事件
            if (!item.enableSwitch) {
                itemView.setOnClickListener { itemClickListener(item) }
            } else {
                // Switch rows get no row click, and clearing the listener stops a recycled holder
                // that once bound a clickable row from still calling itemClickListener.
                itemView.setOnClickListener(null)

            }

        }
    }


    fun getItemAt(position: Int): ChatSettingItem? {
       // Gives null instead of letting getItem throw: with three items, positions -1 and 3 both
       // return null.
       return  if(position in 0..<itemCount) getItem(position) else null
    }

    // 列表项差异计算
    class ItemDiffCallback : DiffUtil.ItemCallback<ChatSettingItem>() {
        override fun areItemsTheSame(
            oldItem: ChatSettingItem,
            newItem: ChatSettingItem
        ): Boolean {
            // Identity is the type string alone, so DiffUtil treats two items with the same type
            // as the same row.
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: ChatSettingItem,
            newItem: ChatSettingItem
        ): Boolean {
            // A row is rebound only when equals reports a change between the old and new item.
            return oldItem == newItem
        }
    }

    /**
     * Looks up the five child views once per inflated row, and each id must exist in
     * im_chat_setting_item_layout with a matching view type or property initialization throws.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.itemTitle)
        val switchView: RedSwitch = itemView.findViewById(R.id.itemSwitch)
        val arrowView: ImageView = itemView.findViewById(R.id.entryIcon)
        val entryDesc: TextView = itemView.findViewById(R.id.entryDesc)
        val redDotView:View = itemView.findViewById(R.id.red_dot)
    }
}
