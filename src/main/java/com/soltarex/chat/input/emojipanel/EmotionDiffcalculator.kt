/*
 * Compares two snapshots of the EmotionAdapter list for DiffUtil, each laid out as recents
 * followed by emojis. Items count as the same when their classes match, so identity depends only
 * on kind. Contents then decide updates: emojis compare by URI and content, titles by text.
 */
package com.soltarex.chat.input.emojipanel

import androidx.recyclerview.widget.DiffUtil
import com.soltarex.entitys.chat.Emoji

class EmotionDiffcalculator(
  val oldRecents: List<Any>,
  val oldEmojis: List<Any>,
  val newRecents: List<Any>,
  val newEmojis: List<Any>
) : DiffUtil.Callback() {
  /**
   * Uses the same split as EmotionAdapter.getItem: positions past recents index into emojis.
   */
  private fun getItemAt(position: Int, recents: List<Any>, emojis: List<Any>): Any {
    return if (position < recents.size) recents[position] else emojis[position - recents.size]
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = getItemAt(oldItemPosition, oldRecents, oldEmojis)
    val newItem = getItemAt(newItemPosition, newRecents, newEmojis)
    if (oldItem is Emoji && newItem is Emoji) {
      return oldItem.emojiUri == newItem.emojiUri && oldItem.content == newItem.content
    } else if (oldItem is String && newItem is String) {
      return oldItem == newItem
    } else {
      // Mixed or other kinds count as equal only when their classes match.
      return oldItem::class.java == newItem::class.java
    }
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = getItemAt(oldItemPosition, oldRecents, oldEmojis)
    val newItem = getItemAt(newItemPosition, newRecents, newEmojis)
    return oldItem::class.java == newItem::class.java
  }

  override fun getNewListSize(): Int {
    return newRecents.size + newEmojis.size
  }

  override fun getOldListSize(): Int {
    return oldRecents.size + oldEmojis.size
  }
}
