/*
 * Binds AboutMe records into square cards for a RecyclerView. Each card's background comes from
 * the item's color string, which is parsed once per position into colorCache. The emoji and title
 * come from the item's context JSON, which Gson decodes into AboutMeContext. Selection is tracked
 * in selectedPosition and changed only through setSelectedPosition, which redraws the affected
 * rows and reports the new row's color through onColorChanged. Card taps go to onItemClick, and
 * image taps go to an ActionClickListener.
 */
package com.soltarex.feed.messageboard.adapter

import android.app.Activity
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.feed.R
import com.soltarex.feed.databinding.ItemCardMsgBinding
import com.soltarex.feed.model.AboutMe
import com.soltarex.feed.model.AboutMeContext
import com.lorvodex.widgets.XYImageView

import app.campus.emoji.AboutMeContextToken

import app.action.ActionClickListener

import app.widget.ShapeStyle
import app.widget.ShapeType

import app.color.ColorHelper
import app.color.ColorHelper.ColorValue
import app.chat.display.GsonHolder

class CardMsgAdapter(

    val activity: Activity,
    private val richParserManager: RichParserManager,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<AboutMe> = mutableListOf()

    /**
     * Keyed by adapter position, not by item, so an entry holds the color of whichever item was at
     * that index when it was first parsed; bind and selection share these entries.
     */
    val colorCache = mutableMapOf<Int, ColorValue>()

    /**
     * Receives the holder's bindingAdapterPosition at tap time, which can be
     * RecyclerView.NO_POSITION if the holder is no longer bound.
     */
    var onItemClick: ((Int) -> Unit)? = null

    /**
     * Refreshes only the old and new rows. The color lookup reads items[position], so position
     * must be a valid index or NO_POSITION whenever it differs from the current selection.
     */
    fun setSelectedPosition(position: Int) {
        // Selecting the current row again neither redraws anything nor fires onColorChanged.
        if (position == selectedPosition) return
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition != RecyclerView.NO_POSITION) notifyItemChanged(oldPosition)
        // Clearing the selection with NO_POSITION redraws only the old row and skips the color
        // callback.
        if (position == RecyclerView.NO_POSITION) return
        notifyItemChanged(position)

        // 获取选中项的背景色并回调
        val bgColor = colorCache.getOrPut(position) {
            ColorHelper.parseColor(items[position].color)
        }
        onColorChanged?.invoke(position, bgColor)
    }

    /**
     * Starts as NO_POSITION, which the checks in setSelectedPosition treat as no previous row.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        /**
         * Callers read the selection but must go through setSelectedPosition, so the row refresh
         * and the callback stay in step with the value.
         */
        private set

    // 颜色变化回调（选中项变化时触发）
    var onColorChanged: ((Int, ColorValue) -> Unit)? = null

    inner class CardMsgViewHolder(val binding: ItemCardMsgBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imageView: XYImageView = binding.ivImage
    }

    /**
     * 68dp is converted to pixels once; at density 3.0 this gives 204 px.
     */
    val cardWidth by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 68f, activity.resources.displayMetrics
        ).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCardMsgBinding.inflate(inflater, parent, false)

        // Width and height get the same value, so every card is a fixed square no matter how the
        // layout measures it.
        val fixedWidth = cardWidth
        val layoutParams = binding.root.layoutParams as? RecyclerView.LayoutParams
        layoutParams?.width = fixedWidth
        layoutParams?.height = fixedWidth // 确保宽高都设置
        binding.root.layoutParams = layoutParams

        return CardMsgViewHolder(binding)

    }

    override fun getItemCount() = items.size

    /**
     * The image thumbnail is a 44dp square; at density 2.0 that is 88 px.
     */
    private val imageSize: Int by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 44f, activity.resources.displayMetrics
        ).toInt()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates CardMsgViewHolder.
        holder as CardMsgViewHolder
        val item = items[position]
        // 1. 解析卡片背景色
        val bgColor = colorCache.getOrPut(position) {
            ColorHelper.parseColor(item.color)
        }

        val context = item.context
        // The context string is JSON; Gson can leave fields null despite their Kotlin defaults,
        // which is why emoji and text fall back to empty strings below.
        val aboutMeContext =
            GsonHolder.getGson().fromJson(context, AboutMeContextToken().type) as AboutMeContext
        val emoji = aboutMeContext.emoji ?: ""
        val text = aboutMeContext.text ?: ""
        // 2. 判断是否有图
        val imageUrl = item.image?.url
        // A null, empty or whitespace-only URL counts as no image.
        val hasImage = !imageUrl.isNullOrBlank()

        // 3. 控制有图/无图区域可见性
        holder.binding.run {
            // 3. 加载图片（有图时显示）
            if (hasImage) {
                ivImage.isVisible = true
                XYImageView.applyImageInfo(
                    ivImage,
                    ShapeStyle(
                        imageUrl,
                        imageSize,
                        imageSize,
                        ShapeType.ROUNDED_RECT,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                        ).toInt(),
                        R.color.alpha_black_4,
                        0, 0f, null, 0
                    )
                )
            } else {
                ivImage.isVisible = false
            }

            // 动态调整 tvTitle 大小（有图时缩小字体）
            val textSize = if (text.length > 6 && hasImage) {
                15f // 有图且超6字：字体缩小至 15sp
            } else {
                18f // 无图或文字≤6字：默认字体
            }
            // 设置 tvTitle 最大行数：有图时最多2行，无图时最多3行
            val maxLines = if (hasImage) 2 else 3
            // maxEms is wider with an image (8) than without (6), while maxLines goes the other
            // way.
            val maxEms = if (hasImage) 8 else 6
            tvTitle.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                this.maxLines = maxLines
                this.maxEms = maxEms
                ellipsize = TextUtils.TruncateAt.END
            }

            // 4. 设置文字
            val newEmoji = " $emoji "
            // The emoji is padded with spaces before rich-text parsing, and the result is then
            // trimmed.
            val processEmoji = richParserManager.parseText(activity, newEmoji).trim()
            val spannableString = SpannableStringBuilder(processEmoji)

            tvEmoji.text = spannableString

            tvTitle.text = text

            llCardContent.delegate.run {
                color {
                    // Formats the current color as 8-digit ARGB hex; for example, 0xFFFF0000
                    // becomes "#FFFF0000". Both backgrounds use this same value.
                    this.normal = String.format("#%08X", bgColor.getCurrentColor())
                }
                // Appears to apply the color just set in the block.
                update()
            }

            titleContainer.delegate.run {
                color {
                    this.normal = String.format("#%08X", bgColor.getCurrentColor())
                }
                update()
            }

            // 5. 图片点击（仅有图片时设置）
            holder.imageView.setOnClickListener(
                if (item.image != null) ActionClickListener(
                    2, item, this@CardMsgAdapter, holder
                ) else null
            )

        }

        holder.itemView.setOnClickListener {

            // The position is read when the tap happens, not captured at bind time, so it follows
            // moves made since binding.
            onItemClick?.invoke(holder.bindingAdapterPosition)

        }
    }
}
