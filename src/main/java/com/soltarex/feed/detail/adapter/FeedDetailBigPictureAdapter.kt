/*
 * Lays out a row of feed images in which every item takes its height from the first image's
 * orientation and scales its width by the same ratio. getOrientation classifies an image by
 * comparing width with height, and getOrientationWidth maps that class to a fixed dp size in
 * pixels. onBindViewHolder combines both to size each ImageView, then adds edge padding and loads
 * the picture. Each bound image gets a DoubleTapListener, which reads and writes the adapter's
 * shared lastClickTime and calls doubleTapListener when two clicks arrive within doubleTapTimeout.
 */
package com.soltarex.feed.detail.adapter

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.R
import com.soltarex.feed.model.FeedDetailImage
import image.glide.GlideImageLoader
import uiutil.ViewUtils

class FeedDetailBigPictureAdapter(@JvmField val activity: Activity)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Wider than tall is HORIZONTAL, equal sides are SQUARE, and anything else is VERTICAL; a
         * 1080x720 image is HORIZONTAL.
         */
        fun getOrientation(img: FeedDetailImage): ImageOrientation {
            return when {
                img.width > img.height -> ImageOrientation.HORIZONTAL
                img.width == img.height -> ImageOrientation.SQUARE
                else -> ImageOrientation.VERTICAL
            }
        }

        /**
         * Returns 215, 299 or 286 dp for HORIZONTAL, VERTICAL and SQUARE, converted with the
         * system display metrics and truncated to whole pixels.
         */
        fun getOrientationWidth(img: FeedDetailImage): Int {
            return ( when (getOrientation(img)) {
                ImageOrientation.HORIZONTAL -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 215F, Resources.getSystem().displayMetrics)
                ImageOrientation.VERTICAL -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 299F, Resources.getSystem().displayMetrics)
                ImageOrientation.SQUARE -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 286F, Resources.getSystem().displayMetrics)
            } ).toInt()
        }
    }
    /**
     * Read on every bind and by getItemCount, so replacing it needs a notify call before the list
     * reflects it.
     */
    @JvmField var images = listOf<FeedDetailImage>()
    class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        @JvmField val image: ImageView = itemView.findViewById(R.id.iv_feed_detail_bigPic)
    }
    interface OnDoubleTapListener {
        fun onDoubleTap()
    }
    @JvmField
    var doubleTapListener: OnDoubleTapListener? = null
    /**
     * Milliseconds allowed between two clicks for them to count as a double tap.
     */
    @JvmField val doubleTapTimeout = 300L
    /**
     * Written by each click: the clicked position for a single click, or -1 when the click
     * completes a double tap.
     */
    @JvmField var selectedPosition = -1

    override fun getItemCount(): Int {
        return images.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // With no images nothing is sized or loaded.
        if (images.isNotEmpty()){
            // Only the first image decides w, so every item gets the same height.
            val w = getOrientationWidth(images.first())
            val image = images[position]
            // Example: the first image is horizontal, so w is 215 dp. A vertical item then has
            // maxWidth 224 dp and orientation width 299 dp, so mw is 224 × 215 / 299 ≈ 161 dp. The
            // density factor cancels out, so the ratio is the same in pixels.
            val maxWidth =  when (getOrientation(image)) {
                ImageOrientation.HORIZONTAL -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 286F, Resources.getSystem().displayMetrics)
                ImageOrientation.VERTICAL -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 224F, Resources.getSystem().displayMetrics)
                ImageOrientation.SQUARE -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 286F, Resources.getSystem().displayMetrics)
            }.toInt()
            // 高度与第一张图片一致，宽度按比例缩放
            val mw = maxWidth.toFloat() * w / getOrientationWidth(image)
            // The height is set to w, while the width is set just below from mw.
            ViewUtils.setViewHeight(w, holder.image)
            holder.image?.let { imageView ->
                imageView.layoutParams?.let { layoutParams ->
                    layoutParams.width = mw.toInt()
                    imageView.layoutParams = layoutParams
                    imageView.requestLayout()
                }
            }
            // The first item gets 16 dp on the left and the last gets 16 dp on the right. Every
            // other item gets 8 dp on the right, which spaces it from the next one.
            holder.itemView.updatePadding(
                left = if (position == 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt() else 0,
                right = if (position == (images.size - 1)) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt() else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, Resources.getSystem().displayMetrics).toInt()
            )
            // The small JPEG of the same image loads first as the thumbnail; rotation, scale type
            // and the success callback keep their defaults (mask 256, 512, 1024).
            GlideImageLoader.load(
                holder.image,
                image.url,
                image.url + "&imageView2/2/format/jpg/w/224",
                R.drawable.feed_detail_image_placeholder,
                R.drawable.feed_detail_image_placeholder,
                false,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, Resources.getSystem().displayMetrics),
                Color.parseColor("#14000000"),
                0f,
                null,
                null,
                256 or 512 or 1024
            )
            // A new listener is made on each bind and captures this position.
            holder.image.setOnClickListener(DoubleTapListener(position, holder))
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.feed_detail_big_pic, parent, false)
        )
    }
    inner class DoubleTapListener(private val position: Int,private val holder: ViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // lastClickTime belongs to the adapter, not the item, so two quick clicks on different
            // images also fall under this check.
            if (currentTime - lastClickTime < doubleTapTimeout) {
                selectedPosition = -1
            } else {
                selectedPosition = position
            }
            // Stored after the comparison, so the next click is measured from this one.
            lastClickTime = currentTime

            if (selectedPosition == -1) {
                doubleTapListener?.onDoubleTap()
            }


        }
    }
    /**
     * Starts at 0, so the first click is always far outside the timeout.
     */
    @JvmField var lastClickTime: Long = 0
    enum class ImageOrientation { VERTICAL,SQUARE,HORIZONTAL }
}
