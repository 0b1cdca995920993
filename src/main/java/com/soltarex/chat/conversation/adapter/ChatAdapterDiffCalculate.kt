/*
 * Adapts the shared ChatAdapterDiffCallBack item rules to DiffUtil's position-based callback for
 * two snapshot lists. DiffUtil only asks about positions below the reported sizes, so each index
 * resolves to an element of oldItems or newItems, and both lists must stay unchanged while a diff
 * runs.
 */
package com.soltarex.chat.conversation.adapter

import androidx.recyclerview.widget.DiffUtil

class ChatAdapterDiffCalculate(
    val oldItems: List<Any>,
    val newItems: List<Any>
) : DiffUtil.Callback() {

    val itemCallback: ChatAdapterDiffCallBack = ChatAdapterDiffCallBack()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return itemCallback.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return itemCallback.areContentsTheSame(oldItem, newItem)
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size
}
