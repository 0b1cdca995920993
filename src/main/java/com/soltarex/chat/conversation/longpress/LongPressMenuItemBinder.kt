/*
 * Binds long-press menu entries to RecyclerView rows for a multitype adapter. onCreateViewHolder
 * inflates the row binding and wraps it in VH. onBindViewHolder fills the icon and label from the
 * MenuItem, calls the item's onPrepared hook and subscribes to row clicks. Each click runs an
 * ActionFunction built from the item, the holder and this binder.
 */
package com.soltarex.chat.conversation.longpress

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.chat.databinding.ImLayoutLongPressMenuItemBinding
import com.soltarex.chat.datacenter.model.MsgUIData
import app.chat.longpress.MenuContext
import app.chat.longpress.MenuItem
import app.ui.actions.ActionFunction
import com.drakeet.multitype.ItemViewBinder
import rx.ViewClickUtils
import com.jakewharton.rxbinding3.view.clicks

class LongPressMenuItemBinder(val menuHandler: MenuContext, val msgData: MsgUIData) :
    ItemViewBinder<MenuItem, RecyclerView.ViewHolder>() {

    @JvmField
    var clickListener: ((MenuItem, Int) -> Unit)? = null

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: MenuItem) {
        // Assumes holders come from onCreateViewHolder and items are MenuItem. Anything else
        // throws ClassCastException.
        val vh = holder as VH
        val data = item as MenuItem

        // item 自身的点击事件
        val onItemClick: () -> Unit = {
            ActionFunction(1, data, vh, this).invoke(Unit)
        }

        with(vh.binding) {
            icon.setImageResource(data.getDrawableId())
            label.text = item.name()

            val ctx = vh.itemView.context
            data.onPrepared()
        }
        // Each bind adds a click subscription whose disposal is tied to menuHandler.provider, not
        // to the holder being recycled.
        ViewClickUtils.subscribeAutoDispose(vh.itemView.clicks(), menuHandler.provider) { onItemClick() }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToParent is false because the RecyclerView attaches the row itself.
        val binding = ImLayoutLongPressMenuItemBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    inner class VH(val binding: ImLayoutLongPressMenuItemBinding) : RecyclerView.ViewHolder(binding.root)
}
