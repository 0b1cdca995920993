/*
 * Shows the picked comment pictures followed by an add tile while there are fewer than maxCount of
 * them. getItemCount and getItemViewType agree on that layout: the extra position equal to
 * pictures.size is view type 1, and every other position is type 0. Both holder types inflate the
 * same layout. Type 0 loads the picture through Glide with corner rounding and shows the back
 * image, while type 1 draws a shaped add icon and hides the back image. Clicks are forwarded to
 * the nullable callbacks onPictureClick, onPictureViewClick and onAddClick, which the owner sets.
 */
package com.soltarex.feed.detail.adapter

import android.net.Uri
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ShapeStyle
import app.widget.ShapeType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soltarex.album.api.data.Item
import com.soltarex.feed.R
import com.lorvodex.widgets.XYImageView
import transformation.CornerTransformation

class FeedDetailCommentPictureAdapter(list: ArrayList<Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from the constructor list in init. Later changes need a notify call to show.
     */
    @JvmField val pictures = ArrayList<Item>()
    private val maxCount = 9

    init {
        pictures.addAll(list)
    }

    /**
     * An empty list shows nothing, not even the add tile. Three pictures give 4 items, and nine
     * give exactly 9 with no add tile.
     */
    override fun getItemCount(): Int {
        return if (pictures.isEmpty()) {
            0
        } else if (pictures.size < maxCount) {
            pictures.size + 1
        } else {
            pictures.size
        }
    }

    /**
     * With 3 pictures, position 3 is the add tile (type 1) and positions 0–2 are pictures.
     */
    override fun getItemViewType(position: Int): Int {
        return if (pictures.size < maxCount && position == pictures.size) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.feed_detail_comment_pic, parent, false)
        return when (viewType) {
            0 -> {
                ImageViewHolder(view)
            }
            1 -> {
                AddViewHolder(view)
            }
            else -> {
                // Only types 0 and 1 are produced by getItemViewType.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    @JvmField var onPictureClick: ((position: Int) -> Unit)? = null
    @JvmField var onAddClick: (() -> Unit)? = null
    @JvmField var onPictureViewClick: ((position: Int,view: View) -> Unit)? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            // 图片item
            is ImageViewHolder -> {
                // Guards against binding a position that has no matching picture.
                if (position < pictures.size){
                    val picture = pictures[position]
                    var uri: Uri? = null
                    // An exception while resolving the file's URI is caught, so the item still
                    // binds.
                    try {
                        uri = picture.file.getUsefulUri()
                    }catch (e: Exception){ }
                    val mOptions: RequestOptions = RequestOptions()
                        .transform(CornerTransformation(holder.itemView.context, CornerTransformation.CornerType.ALL))

                    // 加载图片.使用Glide去加载图片
                    Glide.with(holder.itemView.context)
                        .load(uri.toString())
                        .apply(mOptions)
                        // 加载显示图片
                        .into(holder.image)

                    holder.image.visibility = View.VISIBLE
                    holder.backImage.visibility = View.VISIBLE

                    // The back image and the picture view report separately; only the picture
                    // click also passes its view.
                    holder.backImage.setOnClickListener {
                        onPictureClick?.invoke(position)
                    }
                    holder.image.setOnClickListener {
                        onPictureViewClick?.invoke(position, holder.image)
                    }
                }
            }

            // 评论图片按钮添加图片
            is AddViewHolder -> {
                // 设置图片圆角，边框
                holder.image.apply  {
                    setImageInfo(
                        // 边框宽度 6dp，添加图片图标
                        ShapeStyle("", 0, 0, ShapeType.ROUNDED_RECT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, Resources.getSystem().displayMetrics).toInt(), R.drawable.ic_comment_pic_add, 0, 0f, null, 0)
                    )
                    this.visibility = View.VISIBLE
                }
                // The add tile hides the back image, which picture items show.
                holder.backImage.visibility = View.GONE

                // The whole tile, not just the icon, triggers onAddClick.
                holder.itemView.setOnClickListener {
                    onAddClick?.invoke()
                }
            }
        }
    }

    /**
     * Finds the same two ids as AddViewHolder, since both inflate feed_detail_comment_pic.
     */
    inner class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @JvmField val image: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_pic)
        val backImage: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_back)
    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_pic)
        val backImage: XYImageView = itemView.findViewById(R.id.iv_feed_detail_comment_back)
    }
}
