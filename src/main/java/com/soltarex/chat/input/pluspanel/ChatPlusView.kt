/*
 * Hosts the plus panel: a ViewPager of entry pages and a row of page dots kept in step with the
 * selected page. setPresenter hands the presenter to the pager adapter, registers this view with
 * it, shows any entries it already holds, and then sends a PlusPanelEvent. setData replaces the
 * pager's entries and rebuilds the dots, which appear only when there are more than eight entries.
 * onPageSelected marks the dot of the new page as selected.
 */
package com.soltarex.chat.input.pluspanel

import unnamed.CallbackDispatcher
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import app.log.AppLogger

import chat.pluspanel.ChatPlusListPresenter
import chat.pluspanel.PlusPanelEvent
import chat.pluspanel.PlusPanelView

import com.soltarex.chat.databinding.ImChatPlusLayoutBinding
import com.lorvodex.ui.roudview.RoundView
import com.soltarex.chat.R as ChatR

import kotlin.math.ceil
import unnamed.LifecycleLogUtils

class ChatPlusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), PlusPanelView,
    ViewPager.OnPageChangeListener {

    /**
     * MAX_ITEM_PER_PAGE also decides the page count in ChatPlusPagerAdapterV2.
     */
    companion object {
        // 初始页数
        const val initialPage = 0

        // 一页最大数量
        const val MAX_ITEM_PER_PAGE = 8
    }

    private val binding: ImChatPlusLayoutBinding =
        ImChatPlusLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val pagerAdapter: ChatPlusPagerAdapterV2 =
        ChatPlusPagerAdapterV2()

    /**
     * The view listens to its own pager, so page changes reach selectIndicator.
     */
    init {
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(this)
    }

    override fun setData(items: ArrayList<Any>) {
        pagerAdapter.items = items
        // Makes the pager recompute getCount before the dots are rebuilt from the same list.
        pagerAdapter.notifyDataSetChanged()

        generateIndicator(items)
    }

    /**
     * generate the page indicator of the Plus panel
     */
    private fun generateIndicator(items: ArrayList<Any>) {

        // Setting the adapter again makes the ViewPager rebuild its pages and return to the first
        // one, which matches the first dot being marked selected below.
        binding.viewPager.adapter = pagerAdapter
        val itemCount = items.size
        val llIndicator = binding.dotsContainer
        if (itemCount > MAX_ITEM_PER_PAGE) {
            llIndicator.visibility = VISIBLE

            // Rounds up; for example, 9 entries give 2 dots and 17 give 3.
            val pageSize =
                ceil(items.size.toDouble() / MAX_ITEM_PER_PAGE.toDouble()).toInt()
            AppLogger.info(
                "ChatPlusView",
                "tryGenerateIndicator pageSize: $pageSize"
            )
            if (pageSize > 1) {
                // Old dots are cleared so that repeated setData calls do not stack rows of dots.
                llIndicator.removeAllViews()
                // 管理小点之间的间距
                val layoutParams = LinearLayout.LayoutParams(
                    LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 5f).toInt(),
                    LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 5f).toInt()
                )
                for (i in 0 until pageSize) {
                    if (i != 0) {
                        layoutParams.marginStart =
                            LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 8f).toInt()
                    }
                    val view = RoundView(context)
                    view.delegate.also { delegate ->
                        CallbackDispatcher(this@ChatPlusView, 10).invoke(delegate.normalState)
                        // update() applies the delegate's state after the CallbackDispatcher call
                        // has run on it.
                        delegate.update()
                    }
                    // 第一个默认选中
                    view.isSelected = i == 0
                    llIndicator.addView(view, layoutParams)
                }
            }
        } else {
            // A single page needs no dots, so the row is emptied and hidden.
            llIndicator.removeAllViews()
            llIndicator.visibility = GONE
            AppLogger.info(
                "ChatPlusView",
                "tryGenerateIndicator no need indicator"
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        AppLogger.info(
            "ChatPlusView",
            "onPageSelected position: $position"
        )
        selectIndicator(position)
    }

    private fun selectIndicator(position: Int) {
        val linearLayout: LinearLayout = binding.dotsContainer
        val childCount = linearLayout.childCount
        AppLogger.info(
            "ChatPlusView",
            "selectIndicator position: $position childCount: $childCount"
        )
        // Returns when no dot exists for the page, for example when the panel has eight or fewer
        // entries and the row is empty.
        if (position > childCount - 1) {
            return
        }
        for (i in 0 until childCount) {
            val imageView = linearLayout.getChildAt(i)
            imageView.isSelected = i == position
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun setPresenter(presenter: ChatPlusListPresenter<*>) {
        pagerAdapter.presenter = presenter

        // The view is attached before handleEvent, so the presenter's response can reach
        // setData.
        presenter.view = this
        // Entries the presenter already holds are copied into a new list before the event is sent,
        // so the panel fills without waiting for a response.
        if (presenter.items.isNotEmpty()) {
            setData(ArrayList(presenter.items))
        }
        if (presenter.items.isNotEmpty()) {
            setData(ArrayList(presenter.items))
        }
        presenter.handleEvent(PlusPanelEvent())
    }

    override fun getViewContext(): Context? = context
}
