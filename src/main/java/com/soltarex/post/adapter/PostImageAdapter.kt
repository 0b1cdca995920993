/*
 * Backs a RecyclerView of selected post images, each with a remove button, plus one trailing add
 * tile while fewer than maxImageCount images are present. Row count and view type are both
 * computed from images.size on every query, so the list and the adapter must be kept in step by
 * notify calls. Removal is done inside the adapter, while taps on images and on the add tile are
 * only forwarded to their callbacks.
 */
package com.soltarex.post.adapter

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.album.api.data.Item
import com.soltarex.post.R
import com.lorvodex.widgets.XYImageView

class PostImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed directly by callers, who must notify the adapter afterwards, since counts and types
     * are read from it live.
     */
    val images = mutableListOf<Item>()
    private val maxImageCount = 9

    //点击事件回调
    var onItemClickListener: ((position: Int, view: View?) -> Unit)? = null

    //移除事件回调
    var onItemRemoveListener: ((position: Int) -> Unit)? = null

    // 添加图片点击回调
    var onAddClickListener: (() -> Unit)? = null

    /**
     * 监听列表空状态的回调
     * 参数为当前列表是否为空
     */
    var onEmptyChangedListener: ((Boolean) -> Unit)? = null

    // 获取当前所有图片

    fun notifyEmptyState() {
        onEmptyChangedListener?.invoke(images.isEmpty())
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so no add tile either; 3 images give 4 rows, and 9 images
        // give 9 rows with no add tile.
        return if (images.isEmpty()) {
            // The empty callback fires each time RecyclerView asks for the count of an empty list,
            // not only when the list becomes empty.
            notifyEmptyState()
            0
        } else {
            images.size + if (images.size < maxImageCount) 1 else 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the add tile, only at the index just past the last image and only below the
        // cap; with 3 images position 3 is type 1, with 9 images every position is 0.
        return if (images.size < maxImageCount && position == images.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                with(holder) {
                    if (position < images.size) {
                        val item = images[position]
                        try {
                            // A failing URI lookup is logged and becomes null, so the image is
                            // still set and made visible.
                            val uri: Uri? = try {
                                item.file.getUsefulUri()
                            } catch (exception: Exception) {
                                Log.e("PostImageAdapter", "获取Content URI失败: ${exception.message}")
                                null
                            }

                            image.setImageURI(uri)
                            image.visibility = View.VISIBLE
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        removeButton.visibility = View.VISIBLE

                        // 设置图片点击监听
                        image.setOnClickListener { view ->
                            onItemClickListener?.invoke(position, view)
                        }

                        // 设置移除按钮点击监听
                        removeButton.setOnClickListener {
                            // The position is read from the holder when the click happens.
                            val adapterPosition = holder.adapterPosition
                            // The index is checked against the list before removing, and the
                            // listener receives it only after the full rebind has been requested.
                            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < images.size) {
                                images.removeAt(adapterPosition)
                                notifyDataSetChanged()
                                onItemRemoveListener?.invoke(adapterPosition)
                            }
                        }
                    }
                }
            }

            is AddViewHolder -> {
                holder.imageView.visibility = View.VISIBLE

                // 设置添加按钮点击监听
                holder.itemView.setOnClickListener {
                    onAddClickListener?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both types inflate the same row layout; the holder class decides which of its views are
        // used.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_content_image_select_item, parent, false)
                ImageViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.post_content_image_select_item, parent, false)
                AddViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: XYImageView = itemView.findViewById(R.id.album_item_image)
        val removeButton: ImageView = itemView.findViewById(R.id.campus_post_content_remove_image)
    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.campus_post_content_image)
    }
}
