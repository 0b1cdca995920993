/*
 * Binds each plus-panel entry to an inflated item view. It shows the entry's name, picks an icon
 * by position, and shows the reminder badge when the entry's showNewFlag is set. Clicks on the
 * item button are throttled and handed to PlusItemClickConsumer together with the adapter,
 * position and holder, and errors go to CommonHelper.logThrowable. Every element of items must be
 * a ChatPlusItemData, or the casts in onBindViewHolder throw.
 */
package com.soltarex.chat.input.pluspanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.helpers.CommonHelper
import app.upload.SdkHelper

import chat.pluspanel.ChatPlusListPresenter
import chat.pluspanel.PlusItemClickConsumer

import com.soltarex.chat.R
import com.soltarex.chat.datacenter.model.ChatPlusItemData
import com.lorvodex.ui.roudview.RoundLinearLayout

import view.rx.ViewClickObservable

import java.util.concurrent.TimeUnit

class ChatPlusItemAdapter(
    val context: Context,
    val items: ArrayList<Any>,
    val presenter: ChatPlusListPresenter<*>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only creates ChatPlusItemViewHolder, so this cast holds for every
        // bind. The click consumer receives the position as it was at this bind.
        val viewHolder = holder as ChatPlusItemViewHolder

        // 点击节流500ms
        ViewClickObservable(viewHolder.albumButton)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(
                PlusItemClickConsumer(this, position, viewHolder),
                CommonHelper::logThrowable
            )

        // 点击提醒
        if ((items[position] as ChatPlusItemData).showNewFlag) {
            SdkHelper.setVisibleIf(viewHolder.reminderView, true, null)
        } else {
            SdkHelper.setVisibleIf(viewHolder.reminderView, false, null)
        }

        val itemData = (items[position] as ChatPlusItemData)
        val name = itemData.name

        viewHolder.albumLabel.text = name
        // Icons depend only on the position, not on the entry: 0 shows the album icon, 1 the
        // camera, 2 the yearbook, and any later position falls back to the album placeholder.
        when (position) {
            0 -> {
                viewHolder.albumIcon.setImageResource(R.drawable.ic_album_placeholder)
            }
            1 -> {
                viewHolder.albumIcon.setImageResource(R.drawable.ic_camera_placeholder)
            }
            2 -> {
                viewHolder.albumIcon.setImageResource(R.drawable.ic_yearbook_placeholder)
            }
            else -> {
                viewHolder.albumIcon.setImageResource(R.drawable.ic_album_placeholder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // view, while parent's layout params still apply.
        return ChatPlusItemViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.im_chat_plus_item_layout,
                parent,
                false
            )
        )
    }

    //============================PlusItem ViewHolder Class==================

    inner class ChatPlusItemViewHolder constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused across binds.
         */
        val albumButton: RoundLinearLayout = itemView.findViewById(R.id.btn_album)
        val albumIcon: ImageView = itemView.findViewById(R.id.iv_album)
        val albumLabel: TextView = itemView.findViewById(R.id.tv_album)
        val reminderView: TextView = itemView.findViewById(R.id.chat_plus_item_reminder)
    }

}
