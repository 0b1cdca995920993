package com.soltarex.chat.messagepage.view

import app.account.AccountUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.soltarex.chat.R
import com.soltarex.chat.databinding.MessagePageEmptyItemBinding
import com.soltarex.chat.messagepage.model.EmptySection
import com.lorvodex.widgets.XYImageView
import com.drakeet.multitype.ItemViewBinder
import app.widget.ShapeStyle
import app.widget.ShapeType

/**
 * Binds an EmptySection row: shows the signed-in user's avatar as a circle and wires the share
 * button.
 */
class EmptySectionBinder : ItemViewBinder<EmptySection, RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: MessagePageEmptyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.message_page_empty_item, parent, false)
        // Each required child is looked up in turn; the last ID tried names the missing one
        var id = R.id.avatar
        val avatar = ViewBindings.findChildViewById<XYImageView>(view, id)
        if (avatar != null) {
            id = R.id.icon
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.share
                val share = ViewBindings.findChildViewById<View>(view, id)
                if (share != null) {
                    id = R.id.shareIcon
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.shareText
                        val shareText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (shareText != null) {
                            id = R.id.subTitle
                            val subTitle = ViewBindings.findChildViewById<TextView>(view, id)
                            if (subTitle != null) {
                                id = R.id.title
                                val title = ViewBindings.findChildViewById<TextView>(view, id)
                                if (title != null) {
                                    val binding = MessagePageEmptyItemBinding(
                                        view as ConstraintLayout,
                                        avatar, share, shareText, subTitle, title
                                    )
                                    return ViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The id still holds the view that was missing. icon
        // and shareIcon must exist, though they are not passed to the binding.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: EmptySection) {
        val vh = holder as ViewHolder
        // This cast only checks the type. A non-EmptySection item throws ClassCastException here.
        data as EmptySection

        // Falls back to an empty string when there is no user info or no avatar.
        XYImageView.applyImageInfo(
            vh.binding.avatar,
            ShapeStyle(
                with(AccountUtils.getUserInfo()) { this?.info?.avatar ?: "" },
                0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950
            )
        )
        // The share button takes the tap and does nothing further.
        vh.binding.share.setOnClickListener { }
    }
}
