/*
 * Shows recommended friends as cards and passes add, remove and profile taps back to its owner.
 * The list given in the constructor is kept by reference and read on every bind and click, so the
 * owner edits it and then notifies this adapter, as RecommendSectionBinder does inside its
 * callbacks. Binding fills each card's text and avatar, and wires the two buttons to the callbacks
 * with the position read at the moment of the tap.
 */
package com.soltarex.chat.messagepage.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ShapeStyle
import app.widget.ShapeType
import com.soltarex.chat.R
import com.soltarex.chat.databinding.ItemRecommendFriendBinding
import com.soltarex.chat.datacenter.network.ChatRecommendItemBean
import com.lorvodex.widgets.XYImageView
import com.jakewharton.rxbinding3.view.clicks

/**
 * Both callbacks run with a Pair receiver: first is the tapped item and second is its adapter
 * position when the tap happened.
 */
class RecommendAdapter(
    val items: ArrayList<ChatRecommendItemBean>,
    @JvmField val onAddClick: Pair<ChatRecommendItemBean, Int>.() -> Unit,
    @JvmField val onRemoveClick: Pair<ChatRecommendItemBean, Int>.() -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(
            ItemRecommendFriendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
    }
    
    override fun getItemCount() = items.size
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only VH, whatever viewType is.
        val viewHolder = holder as VH
        val item = items[position]
        viewHolder.binding.apply {
            // 先清空旧文本并重新布局
            tvNickname.text = null
            tvReason.text = null
            tvNickname.requestLayout()
            tvReason.requestLayout()
            
            tvNickname.text = item.userName
            // Each optional field is shown only when its string is non-empty. Visibility is set in
            // both branches because holders are reused, so a card that hid a field for one item
            // must show it again for the next item that has it.
            if (item.recommendTag.isEmpty()) {
                tvReason.visibility = View.GONE
            } else {
                tvReason.visibility = View.VISIBLE
                tvReason.text = item.recommendTag
            }
            if (item.personalTag.isEmpty()) {
                tvTag.visibility = View.GONE
            } else {
                tvTag.visibility = View.VISIBLE
                tvTag.text = item.personalTag
            }
            if (item.descCollege.isEmpty()) {
                tvMajor.visibility = View.GONE
            } else {
                tvMajor.visibility = View.VISIBLE
                tvMajor.text = item.descCollege
            }
            if (item.descDegree.isEmpty()) {
                tvDegree.visibility = View.GONE
            } else {
                tvDegree.visibility = View.VISIBLE
                tvDegree.text = item.descDegree
            }
            // The avatar is drawn as a circle from item.avatar, with ic_default_avatar passed in
            // the same style.
            XYImageView.applyImageInfo(
                ivAvatar,
                ShapeStyle(
                    item.avatar, 0, 0,
                    ShapeType.CIRCLE, 0,
                    R.drawable.ic_default_avatar, 0, 0f, null, 0
                )
            )
            
            // The callbacks get the position read when the click happens, not one captured at
            // bind time.
            btnAdd.setOnClickListener {
                val pos = viewHolder.adapterPosition
                // adapterPosition is NO_POSITION while the holder's item is being removed or
                // before the next layout pass, so such a tap is dropped instead of indexing items
                // with -1.
                if (pos != RecyclerView.NO_POSITION) Pair(items[pos], pos).onAddClick()
            }
            btnRemove.setOnClickListener {
                val pos = viewHolder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) Pair(items[pos], pos).onRemoveClick()
            }
            // Avatar and card-body taps share one handler. Unlike the buttons, it uses the userId
            // of the item bound here, captured at bind time.
            ivAvatar.clicks().mergeWith(layoutContent.clicks()).subscribe {
                UserProfileNavigator.openUserInfo(item.userId)
            }
        }
    }
    
    class VH(val binding: ItemRecommendFriendBinding) :
        RecyclerView.ViewHolder(binding.root)
}
