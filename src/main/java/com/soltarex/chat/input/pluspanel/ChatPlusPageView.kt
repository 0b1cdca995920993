/*
 * Shows one page of plus-panel entries in a grid. Up to four entries form a single row with one
 * column each, and five to eight use four columns over two rows. setItems picks the layout manager
 * by entry count, creates a new ChatPlusItemAdapter, and then builds a ChatAverageItemDecoration
 * from the same count so its insets match the spans. The span lookup reads the adapter field at
 * layout time, so the adapter must be set before the grid lays out.
 */
package com.soltarex.chat.input.pluspanel

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import chat.pluspanel.ChatPlusListPresenter

import com.soltarex.chat.databinding.ImChatPlusPageLayoutBinding
import com.lorvodex.utils.core.ScreenUtils
import unnamed.LifecycleLogUtils


class ChatPlusPageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    private val binding: ImChatPlusPageLayoutBinding =
        ImChatPlusPageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var itemDecoration: ChatAverageItemDecoration? = null
    private var adapter: ChatPlusItemAdapter? = null

    private fun setItemDecoration(itemCount: Int) {
        val maxColumns = 4
        // Columns are capped at four. The screen width left after each cell's 76f width is split
        // into columnCount + 1 equal gaps; for example, width 1080 with 200 per cell and four
        // columns gives (1080 - 800) / 5 = 56.
        val columnCount = if (itemCount > maxColumns) maxColumns else itemCount
        // 根据列数计算每个item的间隔
        val spacing = (ScreenUtils.getScreenWidth(context) - LifecycleLogUtils.dipToPixels(1, 76f
        ).toInt() * columnCount) / (columnCount + 1)

        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            Resources.getSystem().displayMetrics
        )
        // The decoration gets the full item count, not the capped column count, plus a row height
        // derived from the 158f value.
        itemDecoration = ChatAverageItemDecoration(
            spacing,
            itemCount,
            LifecycleLogUtils.dipToPixels(1, 158f).toInt()
        )
    }

    /**
     * Every entry takes one of itemCount spans, so all entries sit in one row.
     */
    private fun setupSingleRowLayout(itemCount: Int) {
        val chatPlusListView = binding.recyclerView
        val layoutManager = GridLayoutManager(context, itemCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        chatPlusListView.layoutManager = layoutManager
    }


    fun setItems(items: ArrayList<Any>, presenter: ChatPlusListPresenter<*>?) {

        val itemCount = items.size
        // 宫格展示
        val chatPlusListView = binding.recyclerView
        if (itemCount <= 4) {
            setupSingleRowLayout(itemCount)
        } else {
            val itemCount = 4
            val layoutManager = GridLayoutManager(context, itemCount)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    /**
                     * 设置每一行展示的item,每一行能展示的itemCount数为4，自定义SpanSizeLookup
                     * Android内部默认每个item都占一个spanSize的位置
                     * 所以 如果处理了第一行，就返回1，如果第二行，根据当前item实际数量所占spanSize计算
                     * PlusItem 0 1 2 3 4 5 显示为：
                     * 0 1 2 3
                     * 4 5
                     */

                    val count = if (adapter != null) adapter!!.itemCount else 0
                    // For 6 entries the second row is 2 + 2 spans, for 7 it is 1 + 2 + 1, for 5
                    // the one entry fills all 4, and for 8 each entry takes one span. Each row
                    // always sums to 4.
                    return if (position < itemCount) {
                        1
                    } else {
                        when (count - itemCount) {
                            1 -> 4
                            2 -> 2
                            3 -> if (position - itemCount == 1) 2 else 1
                            else -> 1
                        }
                    }
                }
            }
            chatPlusListView.layoutManager = layoutManager
        }
        adapter = ChatPlusItemAdapter(context, items, presenter)
        chatPlusListView.adapter = adapter
        // Uses items.size, because the value 4 above only shadows itemCount inside the else block.
        setItemDecoration(itemCount)
        if (itemDecoration != null) {
            chatPlusListView.addItemDecoration(itemDecoration!!)
        }

        adapter?.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        if (adapter != null) {
            adapter?.notifyDataSetChanged()
        }
    }
}
