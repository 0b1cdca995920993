/*
 * Pages the plus-panel entries for a ViewPager, eight per page. getCount rounds up, and
 * instantiateItem creates a ChatPlusPageView for each page with its slice of items and the shared
 * presenter. items and presenter must be set before the pager asks for pages.
 */
package com.soltarex.chat.input.pluspanel

import android.view.View
import android.view.ViewGroup

import chat.pluspanel.ChatPlusListPresenter

// Plus面板分页展示数据的Adapter
class ChatPlusPagerAdapterV2 : ChatPlusPagerBaseAdapter() {

    // 取viewPager的总页数 getCount() 与 notifyDataSetChanged() 方法协同工作
    override fun getCount(): Int {
        // Rounds up: 9 entries give 2 pages, 8 give 1, and none give 0.
        val size = if (items.size % ChatPlusView.MAX_ITEM_PER_PAGE > 0) {
            items.size / ChatPlusView.MAX_ITEM_PER_PAGE + 1
        } else {
            items.size / ChatPlusView.MAX_ITEM_PER_PAGE
        }
        return size
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val page = any as View
        container.removeView(page)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ChatPlusPageView(container.context)
        val maxItem = 8
        val fromIndex = position * maxItem
        val toIndex = Math.min(fromIndex + maxItem, items.size)
        // For 10 entries, page 1 takes indexes 8 until 10, and the slice is copied into a new list
        // for that page.
        val plusItems = ArrayList<Any>(items.subList(fromIndex, toIndex))
        page.setItems(plusItems, presenter)
        container.addView(
            page,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return page
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // instantiateItem returns the page view itself, so the two match by identity.
        return view == any
    }

    /**
     * 加号面板上的数据
     */
    var items = ArrayList<Any>()

    /**
     * plusPanel presenter
     */
    var presenter: ChatPlusListPresenter<*>? = null
}
