/*
 * Extends TabLayout to report each tab once when it first scrolls into view, and to copy the
 * current selection onto its own item views. Every added tab posts a TabVisibilityCheck to its
 * view. Every scroll then walks the tabs, skips keys already in exposedKeys (keys come from
 * impressionKeyProvider), reports the newly visible ones and passes the new scroll x to
 * onScrolled. Selection flows through selectionListener, which records the tab's Int tag and
 * forwards it to the callback. reset() clears tabs, views and keys, so rebuilt tabs are reported
 * again.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import app.functions.UploadTabReselectFunction
import app.functions.UploadTabSelectFunction
import app.log.AppLogger
import app.preview.SwitchFunction1

class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TabLayout(context, attrs, defStyle) {

    val logTag = "CustomTabLayout"
    val tabItemViews = mutableListOf<TabItemView>()
    var selectedPosition = 1
    var tabsBound = false

    @JvmField val visibleRect = Rect()
    private var tabSelectedCallback: ((Int) -> Unit)? = null
    @JvmField val onTabExposed = UploadTabReselectFunction(2)
    val onScrolled = SwitchFunction1(9)
    @Suppress("UNCHECKED_CAST")
    @JvmField var impressionKeyProvider: (TabLayout.Tab, Int) -> Any = UploadTabSelectFunction(2) as (TabLayout.Tab, Int) -> Any

    @JvmField val exposedKeys = HashSet<Any>()

    private val selectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return
            // A tag that is null or not an Int is treated as position 0.
            val position = (tab.tag as? Int) ?: 0
            selectedPosition = position
            tabSelectedCallback?.invoke(position)

            AppLogger.debug(logTag, "CustomTabLayout onTabSelected selectedTabPosition: ${this@CustomTabLayout.selectedTabPosition} currentSelectCategoryId: ${this@CustomTabLayout.selectedPosition}")
            val selectTabPosition = this@CustomTabLayout.selectedTabPosition
            // Item views are matched against the TabLayout's own index, not the tag stored above,
            // so tabItemViews must be kept in tab order.
            for (index in tabItemViews.withIndex()) {
                index.value.isSelected = (index.index == selectTabPosition)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    fun reset() {
        tabItemViews.forEach { tabView -> tabView.setOnClickListener(null) }
        removeAllTabs()
        tabItemViews.clear()
        tabsBound = false
        // Forgetting the keys lets the same tabs be reported again after they are added anew.
        exposedKeys.clear()
    }

    override fun addTab(
        tab: TabLayout.Tab,
        position: Int,
        setSelected: Boolean,
    ) {
        super.addTab(tab, position, setSelected)
        // Posting defers the check to the view's message queue rather than running it while the
        // tab is still being added.
        tab.view.post(TabVisibilityCheck(this, tab, position))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // Report each tab once when it first becomes visible; stop once past the visible run.
        val tabCount = tabCount
        var lastVisibleIndex = -1
        for (index in 0 until tabCount) {
            val tab = getTabAt(index) ?: continue
            val tag = impressionKeyProvider(tab, index)
            // Each key fires at most once between resets, even when the tab scrolls out and back
            // in.
            if (exposedKeys.contains(tag)) continue

            getHitRect(visibleRect)
            val visible = tab.view.getLocalVisibleRect(visibleRect)
            if (visible) {
                exposedKeys.add(tag)
                onTabExposed(tab, index)
                lastVisibleIndex = index
            } else if (lastVisibleIndex in 0 until index) {
                break
            }
        }

        onScrolled(l)
    }

    fun setImpressionDistinct(provider: (TabLayout.Tab, Int) -> Any) {
        impressionKeyProvider = provider
    }

    fun setTabSelectedListener(callback: (Int) -> Unit) {
        tabSelectedCallback = callback
        addOnTabSelectedListener(selectionListener)
    }
}
