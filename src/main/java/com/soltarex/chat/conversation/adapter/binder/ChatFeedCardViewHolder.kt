/*
 * Renders a feed card message in one of two styles, chosen by whether the card has an image URL: a
 * text style on a solid background, or an image style with a cover picture and a colored footer.
 * For the image style, it starts a Glide load of a 100 by 100 bitmap and passes this holder and
 * the URL to FeedCardBitmapListener. setCoverColor paints the footer and a fade over the cover,
 * starting from dark gray. loadJob, feedTarget and currentImageUrl carry state from one bind to
 * the next, and each bind first cancels and clears the previous load.
 */
package com.soltarex.chat.conversation.adapter.binder

import app.album.ui.ClickDispatcher
import android.content.res.Resources
import android.util.TypedValue
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import theme.ColorResolver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import com.lorvodex.widgets.XYImageView
import app.chat.listener.FeedCardBitmapListener
import com.therouter.router.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.chat2.ChatView
import message.ui.MsgItemPresenter
import app.widget.ShapeStyle
import app.widget.ShapeType
import app.upload.SdkHelper

class ChatFeedCardViewHolder(
    itemView: View,
    private val listener: ChatView
) : ChatAssembleViewHolder<MsgItemPresenter>(itemView){

    private val rootView = itemView.findViewById<View>(R.id.root)
    private val coverImage = itemView.findViewById<XYImageView>(R.id.cover)
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val avatarImage = itemView.findViewById<XYImageView>(R.id.avatar)
    private val nickNameView = itemView.findViewById<TextView>(R.id.nickName)
    private val locationView = itemView.findViewById<TextView>(R.id.location)
    private val gradientView = itemView.findViewById<View>(R.id.gradient)
    private val textIconView = itemView.findViewById<ImageView>(R.id.textIcon)
    private val textTitleView = itemView.findViewById<TextView>(R.id.textTitle)
    private val footContainer = itemView.findViewById<View>(R.id.footContainer)

    override fun getContentViews(): List<View>? {
        return listOf(rootView)
    }

    override fun bindChain(item: MsgItemPresenter, position: Int, payloads: List<Any>) {
        super.bindChain(item, position, payloads)

        item.message.cardMsg.feedCard?.let {
            // 取消之前的任务
            loadJob?.cancel()
            loadJob = null
            // Clearing the stored target cancels the bitmap request started for the previous card
            // bound to this recycled holder.
            feedTarget?.let { target -> Glide.with(itemView.context).clear(target) }
            feedTarget = null

            if (it.imageUrl.isEmpty()) { // 代表使用的是纯色的背景，没有图片，此时需要自定义卡片样式
                // No bitmap load runs in the text style, so the recorded URL is reset.
                currentImageUrl = null
                SdkHelper.setGone(coverImage)
                SdkHelper.setGone(gradientView)
                SdkHelper.setVisible(textIconView)
                SdkHelper.setVisible(textTitleView)

                XYImageView.applyImageInfo(avatarImage, ShapeStyle(it.creatorAvatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950))
                // In the text style, the avatar's top is pinned to the top of footContainer with a
                // 14dp margin. The image branch undoes both, so every bind must set them.
                val layoutParams = avatarImage.layoutParams as ViewGroup.LayoutParams
                (layoutParams as? ConstraintLayout.LayoutParams)?.topToTop = R.id.footContainer
                (layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, Resources.getSystem().displayMetrics).toInt()
                avatarImage.layoutParams = layoutParams
                nickNameView.text = it.creatorName
                locationView.text = it.poiName
                textTitleView.text = it.title
                SdkHelper.setGone(titleView)
                val textColor = R.color.color_333
                nickNameView.setTextColor(ColorResolver.getColor(textColor))
                locationView.setTextColor(ColorResolver.getColor(textColor))
                // The footer takes the theme background color here, replacing any color set on it
                // by an earlier bind.
                val footBgColor = itemView.context.getColor(R.color.reds_Bg1)
                footContainer.setBackgroundColor(footBgColor)
                itemView.context.resources.getDrawable(R.drawable.chat_feed_text_bg).apply {
                    rootView.setBackgroundDrawable(this)
                }

            } else { // 使用图片提取颜色
                currentImageUrl = it.imageUrl
                SdkHelper.setVisible(coverImage)
                SdkHelper.setVisible(gradientView)
                SdkHelper.setVisible(titleView)
                SdkHelper.setGone(textIconView)
                SdkHelper.setGone(textTitleView)

                rootView.background = null
                // -1 is ConstraintLayout's unset value; it removes the top constraint added by the
                // text style.
                val layoutParams = avatarImage.layoutParams as ViewGroup.LayoutParams
                (layoutParams as? ConstraintLayout.LayoutParams)?.topToTop = -1
                (layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
                avatarImage.layoutParams = layoutParams
                // Dark gray is the starting color for the footer and the fade in the image style.
                val foodBgColor = 0xFF333333.toInt()
                setCoverColor(foodBgColor)
                nickNameView.setTextColor(ColorResolver.getColor(R.color.white))
                locationView.setTextColor(ColorResolver.getColor(com.lorvodex.xhstheme.R.color.alpha_white_alpha_70))

                coverImage.setImageURI(it.imageUrl)
                titleView.text = it.title
                XYImageView.applyImageInfo(avatarImage, ShapeStyle(it.creatorAvatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950))
                nickNameView.text = it.creatorName
                locationView.text = it.poiName
                val imageUrl = it.imageUrl
                // A fresh scope on the main dispatcher is stored in loadJob, so the next bind can
                // cancel it.
                loadJob = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                // The bitmap is requested at 100 by 100 pixels and handed, with the URL and this
                // holder, to FeedCardBitmapListener. submit returns a FutureTarget, which is kept
                // so a later bind can clear it.
                feedTarget = Glide.with(itemView.context)
                    .asBitmap()
                    .load(imageUrl)
                    .override(100, 100)
                    .listener(FeedCardBitmapListener(this, imageUrl))
                    .submit()
            }

            // The click handler is set for both styles, built from the card and 6.
            rootView.setOnClickListener(ClickDispatcher(it, 6))

        }
    }

    /**
     * Replaced on each image-style bind and cancelled at the start of every bind with a feed card.
     * It is public, so code holding the holder can read it.
     */
    var loadJob: CoroutineScope? = null
    private var feedTarget: FutureTarget<Bitmap>? = null
    /**
     * URL of the image-style card currently bound, or null for the text style.
     */
    var currentImageUrl: String? = null

    /**
     * Fills the footer with the color and gives gradientView a fade from that color at the bottom
     * to the same color, fully transparent, at the top. For 0xFF333333 the top end is 0x00333333,
     * so the cover shows through above the footer.
     */
    fun setCoverColor(color: Int) {
        footContainer.setBackgroundColor(color)
        val alpha = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
        val colors = intArrayOf(color, alpha)
        GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors).apply {
            gradientView.background = this
        }
    }
}
