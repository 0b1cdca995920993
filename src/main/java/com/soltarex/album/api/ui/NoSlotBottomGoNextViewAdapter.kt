/*
 * Feeds the bottom strip of NoSlotBottomGoNextView. items holds the chosen media in display order,
 * and each row shows a thumbnail, a duration for videos and a delete icon. The view's replaceItems
 * changes items in place after copying it into oldItems and setting changed to true. DiffCallback
 * then compares the two lists by equality and clears changed whenever a pair differs.
 */
package com.soltarex.album.api.ui

import app.album.ui.ActionClickListener
import app.album.ui.ItemClickListener
import app.album.ui.SwitchClickListener
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.anim.MediaUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.lorvodex.widgets.XYImageView
import java.util.LinkedList
import app.upload.SdkHelper
import album.thumbnail.MediaThumbnailLoader

class NoSlotBottomGoNextViewAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The bar lives in the picker's activity.
    private val imageLoaderLazy = lazy { MediaThumbnailLoader(context as android.app.Activity) }
    /**
     * The cast inside imageLoaderLazy throws ClassCastException on the first bind if the context
     * is not an Activity.
     */
    private val imageLoader : MediaThumbnailLoader
        get() = imageLoaderLazy.value

    /**
     * Never reassigned, so a reference handed to the view stays valid while the list's contents
     * change.
     */
    val items : LinkedList<Item>? = LinkedList()
    val oldItems = LinkedList<Item>()

    var changed = false

    var listener : ItemClickListener? = null

    override fun getItemCount() = items?.size ?: 0


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder
        val item = items?.get(position)?: return
        MediaThumbnailLoader.loadThumbnail(imageLoader, item, holder.itemView.findViewById<SimpleDraweeView>(R.id.itemEntranceBottom))
        if (MediaUtils.isVideo(item.path)) {
            // Example: a cachedDuration of 65000 divided by 1000 gives 65 s, which is formatted as
            // 01:05, and dropping the leading zero shows 1:05. A duration of an hour or more, such
            // as 1:01:40, has no leading zero and stays as it is.
            holder.itemView.findViewById<TextView>(R.id.durationTV).text = DateUtils.formatElapsedTime(item.cachedDuration / 1000)?.let {secondTimeStr ->
                    if(secondTimeStr.startsWith("0") && secondTimeStr.length > 4){
                        return@let secondTimeStr.substring(1)
                    }
                return@let secondTimeStr
            }
            SdkHelper.setVisible(holder.itemView.findViewById(R.id.durationTV))
        }else{
            SdkHelper.setGone(holder.itemView.findViewById(R.id.durationTV))
        }

        //删除按钮
        holder.itemView.findViewById<ImageView>(R.id.deleteIcon).setOnClickListener(SwitchClickListener(0,this,item))
        holder.itemView.findViewById<XYImageView>(R.id.itemEntranceBottom).setOnClickListener(ActionClickListener(0,this,item))

    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.capa_no_slot_bottom_go_next_view_item,parent,false)
        return Holder(view)
    }

    inner class DiffCallback(
        val oldList : LinkedList<Item>,
        val newList : LinkedList<Item>,
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Both checks use equals, and a false result from either one clears the adapter's
            // changed flag.
            val isSame = oldList[oldItemPosition] == newList[newItemPosition]
            changed = changed && isSame
            return isSame
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val isSame = oldList[oldItemPosition] == newList[newItemPosition]
            changed = changed && isSame
            return isSame
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

    }

}
