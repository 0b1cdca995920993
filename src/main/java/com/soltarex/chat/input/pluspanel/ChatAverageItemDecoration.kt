/*
 * Sets item insets for a plus panel page of one or two rows, with up to four cells per row. It
 * spreads each row's horizontal gaps evenly and centers each cell vertically within the given
 * height. Column insets for n cells come from one shared per-cell share, so left plus right of
 * each cell equals that share, and every gap, outer ones included, equals spacing. For five to
 * eight items, the first four get the four-column insets. The rest get hand-set insets matched to
 * the span sizes ChatPlusPageView gives the second row.
 */
package com.soltarex.chat.input.pluspanel

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import unnamed.LifecycleLogUtils


class ChatAverageItemDecoration(
    private val spacing: Int,
    private val itemCount: Int,
    private val height: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val position = parent.getChildAdapterPosition(view)
        val spacing = spacing
        val height = height
        val itemCount = itemCount

        // 设置时只允许处理不超过4个一行的
       if(itemCount <= 4) {
           // Each cell's left plus right inset equals this share. With spacing 40 and four items
           // the share is 50, giving left/right insets of 40/10, 30/20, 20/30 and 10/40, so every
           // gap between cells sums to 40.
           val itemWidth = (spacing * (itemCount + 1)) / itemCount
           outRect.left = spacing * (position % itemCount + 1) - (position % itemCount) * itemWidth
           outRect.right = (itemWidth * (position % itemCount + 1)) - spacing * (position % itemCount + 1)

           // Centers a cell of the 96f size converted by dipToPixels inside height, splitting the
           // remainder equally above and below.
           outRect.top = (height - LifecycleLogUtils.dipToPixels(1, 96f).toInt()) / 2
           outRect.bottom = outRect.top
           return
       }else {
           // Two rows share height, so each row gets half of it, and the part left over is split
           // above and below the cell.
           val itemHeight = (height / 2 - LifecycleLogUtils.dipToPixels(1, 96f).toInt()) / 2
           // 第一行上下间距
           if(position < 4) {
               val itemWidth = (spacing * 5) / 4
               outRect.left =
                   spacing * (position % 4 + 1) - (position % 4) * itemWidth
               outRect.right =
                   (itemWidth * (position % 4 + 1)) - spacing * (position % 4 + 1)

               outRect.top = itemHeight
               outRect.bottom = itemHeight
           } else {
               // Second-row cells span 4 columns, 2 and 2 columns, or 1, 2 and 1 columns, so these
               // insets are chosen by how many cells that row holds. With more than eight items,
               // no horizontal inset is set here.
               when(itemCount - 4) {
                   1 -> {
                       outRect.left =
                           spacing * (2)
                       outRect.right =
                           spacing * (2)
                   }
                   2 -> {
                       when(position - 4) {
                           0 -> {
                               outRect.left =
                                   spacing
                               outRect.right =
                                   spacing / 2
                           }
                           else -> {
                               outRect.left = spacing / 2
                               outRect.right =
                                   spacing
                           }
                       }
                   }
                   3 -> {
                       when(position - 4) {
                           0 -> {
                               outRect.left =
                                   spacing / 2
                               outRect.right =
                                   spacing / 4
                           }
                           1 -> {
                               outRect.left = spacing / 4
                               outRect.right =
                                   spacing / 4
                           }
                           2 -> {
                               outRect.left =
                                   spacing / 4
                               outRect.right =
                                   spacing / 2
                           }
                       }
                   }
                   4 -> {
                       val itemWidth = (spacing * 5) / 4
                       outRect.left =
                           spacing * (position - 4 + 1) - (position - 4) * itemWidth
                       outRect.right =
                           (itemWidth * (position - 4 + 1)) - spacing * (position - 4 + 1)
                   }
               }

               // 第二行上下间距
               outRect.top = itemHeight
               outRect.bottom = itemHeight
           }
       }
    }
}
