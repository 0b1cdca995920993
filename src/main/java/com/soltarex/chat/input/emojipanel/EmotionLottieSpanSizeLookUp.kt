/*
 * Sizes grid cells by item type: an EmojiDesignerInfo header takes four spans. Every other item
 * takes one span, including positions past the list's end.
 */
package com.soltarex.chat.input.emojipanel

import androidx.recyclerview.widget.GridLayoutManager
import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.EmojiDesignerInfo

class EmotionLottieSpanSizeLookUp(val itemList: ArrayList<Any>) : GridLayoutManager.SpanSizeLookup() {

    private val designerSpanCount: Int = 4
    private val emojiSpanCount: Int = 1

    override fun getSpanSize(position: Int): Int {
        return when (itemList.getOrNull(position)) {
            is EmojiDesignerInfo -> designerSpanCount
            is Emoji -> emojiSpanCount
            else -> emojiSpanCount
        }
    }
}
