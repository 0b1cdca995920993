/*
 * Supplies one page per MojiTab to a ViewPager. It builds an EmoJiLottieLayout for lottie tabs and
 * an EmoJiLayout for the others. Each page view is built once per tab, cached and re-added on
 * later visits.
 */
package com.soltarex.chat.input.emojipanel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.bridge6.WrappedListener
import com.soltarex.entitys.chat.MojiTab
import app.text.SpanEditCallback

class EmotionTabPagerAdapter(private val context: Context) : PagerAdapter() {
    var tabs: List<MojiTab> = emptyList()
    var layoutListener: WrappedListener? = null
    var layoutOptions: SpanEditCallback? = null
    var lottieListener: WrappedListener? = null
    /**
     * Keyed by MojiTab, so a tab equal to a cached one reuses its view. Listeners and sourceName
     * are read only when a view is first built.
     */
    val viewCache: HashMap<MojiTab, View> = HashMap()
    var sourceName: String = ""

    /**
     * Only detaches the view; it stays in viewCache for reuse.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The page title is the tab's imageUrl.
        return tabs[position].imageUrl
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val cache =
            viewCache.getOrPut(tabs[position]) {
                val tab = tabs[position]
                // A tab with no collections is handed to the layout as null.
                val displayTab = tab.takeIf { it.collections.isNotEmpty() }
                if (tab.tabType == EmojiKeyboard.EmojiType.EmoJiLottie.type) {
                    EmoJiLottieLayout(context, null, 0, displayTab).apply {
                        bindListener(lottieListener, sourceName)
                    }
                } else {
                    EmoJiLayout(
                        context,
                        null,
                        0,
                        displayTab,
                        true,
                        tab.imageName.isNotBlank()
                    ).apply {
                        setListeners(layoutListener, layoutOptions)
                        setSource(sourceName)
                        // The new layout is not in the cache yet, so this loop refreshes
                        // sourceName only on EmoJiLayouts built earlier.
                        viewCache.values.forEach {
                            if (it is EmoJiLayout) {
                                it.setSource(sourceName)
                            }
                        }
                    }
                }
            }
        (cache.parent as? ViewGroup)?.removeView(cache)

        container.addView(cache)
        return cache
    }
}
