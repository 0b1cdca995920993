/*
 * Binds a mixed list into a grid, where EmojiDesignerInfo items become an author header and Emoji
 * items become a cell with a bitmap and a name. Both layouts live in the same inflated item view.
 * Each bind hides one part and shows the other, so a recycled holder can switch between kinds.
 * Items are read from itemList by position on every bind. Clicks, long presses and touches on
 * emoji cells go to listener objects built with this adapter and the bound item.
 */
package com.soltarex.chat.input.emojipanel

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBindings
import app.bitmap.FrescoBitmapLoader
import com.example.reds_color.R as ColorR
import com.soltarex.chat.R
import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.EmojiDesignerInfo
import com.lorvodex.utils.core.ScreenUtils
import com.lorvodex.widgets.XYImageView
import com.lorvodex.xhstheme.R as DrawableR
import chat.emoji.EmotionLottieLongClickListener
import com.lorvodex.utils.XYUtilsCenter
import imageloader.loadImage
import app.chat.listener.EmojiOrSendStatusClickListener
import theme.ColorResolver
import app.upload.SdkHelper

/**
 * itemList holds EmojiDesignerInfo and Emoji objects in display order, and bind positions index
 * straight into it; listener is exposed to Java callers as a plain field.
 */
class EmotionLottieAdapter(val itemList: ArrayList<Any>, @JvmField val listener: EmotionPanelListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int= itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.red_view_lottie_emotion_item, parent, false)
        // Required views are looked up in order; the first missing one is reported
        var missingId = R.id.emotion_author_avatar
        // Each successful lookup advances missingId before the next one. A null lookup leaves only
        // this block through return@bind, while the return at the end leaves onCreateViewHolder
        // itself, so the throw below runs only when a view is missing.
        run bind@{
            val authorAvatarView = ViewBindings.findChildViewById<XYImageView>(view, missingId) ?: return@bind
            missingId = R.id.emotion_author_name
            val authorNameView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.emotion_author_tag
            val authorTagView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.emotion_author_title
            val authorTitleView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.emotion_lottie_blank_area
            // The blank area is only checked for presence here; onBindViewHolder finds it again by
            // ID on each bind.
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.emotion_lottie_image
            val lottieImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            // The inflated root must itself be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as LinearLayout
            missingId = R.id.emotion_lottie_name
            val lottieNameView = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.fl_emotion_author_info
            val authorInfo = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.fl_lottie_emoji_root
            val lottieRoot = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            return EmotionLottieViewHolder(
                root, lottieImage, lottieNameView, lottieRoot, authorInfo,
                authorTitleView, authorTagView, authorAvatarView, authorNameView
            )
        }
        // missingId still holds the ID whose lookup failed, for example emotion_author_name when
        // the avatar was found but the name was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EmotionLottieViewHolder).run {
            // Positions outside itemList bind nothing and leave the holder's views as they were.
            val item = itemList.getOrNull(position) ?: return
            val authorInfoView = authorInfo
            val lottieView = lottieRoot

            when (item) {

                is EmojiDesignerInfo -> {
                    SdkHelper.setGone(lottieView)
                    // When both designerInfo and functionBean are null, the author block's
                    // visibility is left unchanged.
                    if (item.designerInfo != null || item.functionBean != null) {
                        SdkHelper.setVisible(authorInfoView)
                        // Centres the block in a quarter of the screen width minus 63 dp. With a
                        // 1080 px screen at density 3, 1080 / 4 = 270, minus 180 + 9 gives 81,
                        // which halves to about 40 px per side.
                        val marginSize = ((ScreenUtils.getScreenWidth(authorInfoView.context) / 4 - 60f.dipToPixels().toInt() - 3f.dipToPixels().toInt()) / 2)
                        SdkHelper.setMarginStart(marginSize, authorInfoView)
                        SdkHelper.setMarginEnd(marginSize, authorInfoView)

                        val tabName = item.tabName
                        authorTitleView.text = tabName

                        // The tag label is shown only for a non-empty tabTag, but its text is set
                        // either way.
                        val tagFlag = item.tabTag.isNotEmpty()
                        SdkHelper.setVisibleIf(authorTagView, tagFlag, null)
                        authorTagView.text = item.tabTag

                        // The designer avatar wins over the function image. If both are missing or
                        // empty, the avatar view is hidden and no load starts.
                        val avatarImageUrl = item.designerInfo?.avatar ?: item.functionBean?.image

                        val avatarFlag = !avatarImageUrl.isNullOrEmpty()
                        SdkHelper.setVisibleIf(authorAvatarView, avatarFlag, null)
                        if (!avatarImageUrl.isNullOrEmpty()) {
                            authorAvatarView.loadImage(avatarImageUrl, isCircle = true, borderWidth = 0.5f.dipToPixels(), borderColor = ColorResolver.resolveColor(ColorR.color.reds_Separator))
                        }

                        // Starting with the plain arrow keeps rightArrow usable when the tinted
                        // vector below comes back null.
                        var rightArrow: Drawable? = ContextCompat.getDrawable(XYUtilsCenter.appContext, DrawableR.drawable.arrow_right_right_m)
                        try {
                            val tintedArrow = VectorDrawableCompat.create(
                                XYUtilsCenter.appContext.resources,
                                DrawableR.drawable.arrow_right_right_m,
                                XYUtilsCenter.appContext.theme
                            )
                            if (tintedArrow != null) {
                                tintedArrow.setColorFilter(ColorResolver.resolveColor(ColorR.color.reds_SecondaryLabel), PorterDuff.Mode.SRC_IN)
                                rightArrow = tintedArrow
                            }
                        } catch (e: Exception) {
                            // falls back to the untinted drawable
                        }
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // fixed here to a 12 dp square, which is 36 px at density 3.
                        rightArrow?.setBounds(0, 0, 12f.dipToPixels().toInt(), 12f.dipToPixels().toInt())

                        // The nickname wins over the function text. If both are null, the name
                        // view keeps the text and arrow from its last bind.
                        val authorName = item.designerInfo?.nickname ?: item.functionBean?.text
                        if (authorName != null) {
                            authorNameView.run {
                                text = authorName
                                setCompoundDrawables(null, null, rightArrow, null)
                            }
                        }
                    }
                }

                is Emoji -> {
                    SdkHelper.setGone(authorInfoView)
                    SdkHelper.setVisible(lottieView)
                    // The tag records which emoji this holder shows. The load callback sets the
                    // bitmap only while the tag still matches, so a result arriving after the
                    // holder was rebound to another emoji is dropped.
                    lottieImage.tag = item.content
                    FrescoBitmapLoader.loadBitmapFromPath(item.emojiUri) {
                        if (lottieImage.tag == item.content) {
                            lottieImage.setImageBitmap(it as android.graphics.Bitmap?)
                        }
                    }

                    // Uses emojiTitle, or when it is empty builds a name from content. It drops
                    // the first character and the last one, plus the one before it when that is
                    // 'R' or 'H', so "[smileR]" gives "smile" and "[ok]" gives "ok". Content must
                    // be at least two characters long.
                    val emojiName = item.emojiTitle
                            .ifEmpty {
                                val content = item.content
                                content.substring(
                                        startIndex = 1,
                                        endIndex = content.length - if (arrayOf('R', 'H').contains(content.getOrNull(content.length - 2))) {
                                            2
                                        } else 1
                                )
                            }
                    lottieNameView.text = emojiName

                    // Each listener captures this bind's position and item, and is replaced on
                    // every Emoji bind of this holder.
                    lottieView.setOnClickListener(EmojiOrSendStatusClickListener(position, this@EmotionLottieAdapter, 1, item))

                    lottieView.setOnLongClickListener(EmotionLottieLongClickListener(this@EmotionLottieAdapter, this, item, position))

                    lottieView.setOnTouchListener(EmotionLottieTouchListener(this@EmotionLottieAdapter))

                    // The blank area shows only for the last position of the whole list, for
                    // example position 23 when itemCount is 24.
                    SdkHelper.setVisibleIf(
                        itemView.findViewById<View>(R.id.emotion_lottie_blank_area),
                        if (position == itemCount - 1) true else false,
                        null
                    )
                }
            }


        }
    }

    /**
     * Holds the views found in onCreateViewHolder so binding needs no lookups apart from the blank
     * area; root becomes itemView.
     */
    class EmotionLottieViewHolder(
        root: LinearLayout,
        val lottieImage: ImageView,
        val lottieNameView: AppCompatTextView,
        @JvmField val lottieRoot: LinearLayout,
        val authorInfo: ConstraintLayout,
        val authorTitleView: TextView,
        val authorTagView: TextView,
        val authorAvatarView: XYImageView,
        val authorNameView: TextView,
    ) : RecyclerView.ViewHolder(root)
}

/**
 * Converts dp to pixels with the system display metrics rather than a view's context, so 12f gives
 * 36f at density 3.
 */
private fun Float.dipToPixels(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
