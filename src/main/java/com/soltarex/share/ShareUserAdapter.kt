/*
 * Shows a list of share targets, each with a name and an avatar, and lets the user select any
 * number of them. The selection lives only in the adapter's selected list. onCreateViewHolder
 * gives each view holder two callbacks: one adds a target and one removes it. Each callback then
 * reports the whole list through onSelectionChanged and redraws that one row. onBindViewHolder
 * reads the list to decide whether the checkmark shows and whether the avatar is dimmed, and it
 * wires the row click to whichever callback flips the current state.
 */
package com.soltarex.share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.share.databinding.ItemShareUserBinding
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType

/**
 * 分享目标用户/群组适配器
 */
class ShareUserAdapter(
    private val targets: List<ShareTargetBean>,
    val onSelectionChanged: (selectedIds: List<ShareTargetBean>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 选中的用户（支持多选）
    val selected = mutableListOf<ShareTargetBean>()

    /**
     * Holds the add and remove callbacks, so every row reaches the adapter's shared selection
     * through the same two closures.
     */
    class UserViewHolder(
        val binding: ItemShareUserBinding,
        val onSelect: (ShareTargetBean, Int) -> Unit,
        val onDeselect: (ShareTargetBean, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = targets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShareUserBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UserViewHolder(
            binding,
            { user, pos ->
                selected.add(user)
                onSelectionChanged(selected)
                // Rebinding this row is what updates its checkmark and alpha, because the bind
                // step derives both from selected.
                notifyItemChanged(pos)
            },
            { user, pos ->
                selected.removeAll { it.id == user.id }
                onSelectionChanged(selected)
                notifyItemChanged(pos)
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userHolder = holder as UserViewHolder
        val user = targets[position]
        // Matching is by id, so a target counts as selected even when a different instance with
        // the same id was stored.
        val isSelected = selected.any { it.id == user.id }
        val binding = userHolder.binding
        binding.itemTitle.text = user.targetName
        // Only the picture and the shape are given; the mask leaves every other field at its default.
        XYImageView.applyImageInfo(binding.avatar, ShapeStyle(
            user.image, 0, 0,
            if (user.type==2)ShapeType.ROUNDED_RECT else ShapeType.CIRCLE,
            0, 0, 0, 0f, null, 2 or 4 or 16 or 32 or 128 or 256 or 512
        ))
        binding.ivSelected.isVisible = isSelected
        // A selected avatar is drawn at 0.5 opacity beside the visible checkmark, and an
        // unselected one at 1.
        binding.avatar.alpha= if(isSelected)0.5F else 1F
        userHolder.itemView.setOnClickListener {
            if (isSelected) {
                userHolder.onDeselect(user, position)
            } else {
                userHolder.onSelect(user, position)
            }
        }
    }
}
