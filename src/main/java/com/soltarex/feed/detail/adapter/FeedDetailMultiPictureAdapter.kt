/*
 * Backs a RecyclerView of detail-page pictures in which position 0 is a bare header row and every
 * later position shows one picture. onCreateViewHolder picks the header or picture layout from
 * getItemViewType, and onBindViewHolder fills only picture rows: it loads the URL through Glide
 * with a rounded-corner transform, shows or hides an upload progress overlay, then wires the click
 * callbacks. Callers set items and the two listener fields. items[0] counts toward getItemCount,
 * but its data is never read because the header takes that slot.
 */
package com.soltarex.feed.detail.adapter

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.soltarex.feed.R
import com.soltarex.feed.model.FeedDetailPictures
import com.soltarex.feed.widget.CircleProgressBar
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType
import logging.LogPrinter
import transformation.CornerTransformation

/***
 * 详情页多图适配器
 */
class FeedDetailMultiPictureAdapter<T>(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed as T, but every bound element is cast to FeedDetailPictures. The default setter only
     * stores the list, so the view refreshes only after a separate notify call.
     */
    var items: List<T> = emptyList()
    /**
     * Receives the position captured when the row was bound. While it is null, taps do nothing.
     */
    var onItemClickListener: ((pos: Int) -> Unit)? = null
    var onItemLongClickListener: ((pos: Int) -> Unit)? = null

    /**
     * Type 0 is the header and type 1 is a picture, so with three items the list shows one header
     * and two pictures.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the three child views once per inflated picture row, so rebinding reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pictureView: XYImageView = itemView.findViewById(R.id.iv_feed_detail_multi_Pic)
        val pictureBackgroundView: XYImageView = itemView.findViewById(R.id.iv_feed_detail_multi_pic_bg)
        val uploadProgressBar: CircleProgressBar = itemView.findViewById(R.id.cpv_feed_detail_multi_upload_picture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0)
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.feed_detail_comment_multi_head, parent, false)
            )
        else
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.feed_detail_comment_multi_pic, parent, false)
            )
    }

    /**
     * Header rows (type 0) skip this block and get nothing bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            (holder as ViewHolder).let {
                try {
                    val item = items[position]
                    val pictureView = holder.pictureView
                    try {
                        // 加载图片
                        val options = CornerTransformation(
                            activity,
                            CornerTransformation.CornerType.ALL
                        )
                        // Wraps the all-corner rounding transformation in the Glide request
                        // options for this load.
                        val requestOptions = RequestOptions().transform(options)
                        Glide.with(activity.applicationContext)
                            .load((item as FeedDetailPictures).url)
                            .apply(requestOptions)
                            .into(pictureView)
                    } catch (e: Exception) {
                        // A non-FeedDetailPictures item throws ClassCastException above. Returning
                        // here skips the progress overlay and the click listeners for this row.
                        e.printStackTrace()
                        return
                    }
                    try {
                        // 展示进度条
                        val isPictureUploading =
                            item is FeedDetailPictures && !(item.url.startsWith("https") && !item.fileId.startsWith("loading_"))
                        val pictureBackgroundView: XYImageView = holder.pictureBackgroundView
                        val uploadProgressBar: CircleProgressBar = holder.uploadProgressBar
                        // 显示上传进度
                        pictureBackgroundView.visibility =
                            if (isPictureUploading) View.VISIBLE else View.GONE
                        // Both visibilities are set on every bind, so a recycled holder that last
                        // showed an upload does not keep its overlay.
                        uploadProgressBar.visibility = if (isPictureUploading) View.VISIBLE else View.GONE
                        // 更新华进度条
                        if (isPictureUploading) {
                            // 设置进度条的进度
                            val progress = (item as FeedDetailPictures).progress
                            uploadProgressBar.progress = progress
                            // Styles the background as a rounded rectangle with a 6 dp radius,
                            // converted to pixels with the system display metrics, using the
                            // upload placeholder drawable.
                            XYImageView.applyImageInfo(
                                pictureBackgroundView,
                                ShapeStyle("", 0, TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(), ShapeType.ROUNDED_RECT, 0, R.drawable.feed_detail_comment_upload_picture, 0, 0f, null, 0)
                            )
                            LogPrinter.log(
                                "FeedDetailMultiPictureAdapter",
                                "多图进度条设置 - position: $position, progress: ${item.progress}%, isUploading: $isPictureUploading"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    // position is fixed when the row is bound, and the listener reports that
                    // index.
                    holder.pictureView.setOnClickListener {
                        onItemClickListener?.invoke(position)
                    }
                    holder.pictureView.setOnLongClickListener {
                        onItemLongClickListener?.invoke(position)
                        true
                    }
                } catch (e: Exception) {
                    // Catches failures outside the inner blocks, such as items[position] being out
                    // of range. A row that fails here is left partly bound.
                    e.printStackTrace()
                }


            }

        }
    }

    /**
     * 头布局
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
