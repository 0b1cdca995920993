/*
 * Represents one tab page: it owns a vertical three-column load-more grid and a lazily created
 * MaterialSelectBaseAdapter that shows that page's items. The constructor wires the grid,
 * registers the page adapter in the shared adapters list and, when the config asks for a timeline,
 * installs a ScrollStateListener that reports back through onPositionChanged. The tab adapter then
 * calls setData for a full page, or appends to getAdapter().items directly for load-more. The page
 * adapter's onDataChanged runs the postRunnable supplied by the tab adapter.
 */
package com.soltarex.album.select.ui.tab

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import app.media.ItemCache
import app.util.NavigationBarUtils
import bitmap.cache.BitmapSizeCalculator
import album.AlbumItemListener
import album.ui.MaterialSelectConfig
import com.soltarex.album.PageCallback
import com.soltarex.album.R
import materialtab.ScrollPositionListener
import materialtab.ScrollStateListener
import album.ui.TypedItem
import album.ui.ViewHolderFactory
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView
import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter
import com.lorvodex.widgets.recyclerviewwidget.decoration.GridSpacingItemDecoration
import java.util.ArrayList

/**
 * 包含内容 视图 列表type 列表数据
 */
class MaterialFormTabViewHolder(
    itemView: View,
    adapters: ArrayList<MaterialSelectBaseAdapter>,
    adapterFactories: List<ViewHolderFactory>,
    ItemActionListener: AlbumItemListener?,
    config: ItemCache,
    com: MaterialLoadMoreRecyclerView.LoadMoreListener,
    val loadMoreCallback: PageCallback?,
    private val dataSet: MaterialSelectConfig,
    imageCache: BitmapSizeCalculator,
    postRunnable: Runnable,
) : RecyclerView.ViewHolder(itemView) , ScrollPositionListener {
    /**
     * Built on first access, which the init block triggers through getAdapter(); every later call
     * returns the same instance.
     */
    private val adapter: Lazy<MaterialSelectBaseAdapter> = lazy {
        MaterialSelectBaseAdapter(adapterFactories, ItemActionListener).apply {
            selectionSource = config
            loadListener = imageCache
            selectionListener = this@MaterialFormTabViewHolder
            // Once the first thumbnails are in, the tab adapter refreshes (postRunnable).
            onDataChanged = { postRunnable.run() }
        }
    }
    //  是否加载过数据
    private var loaded = true
    //  当前展示的tab类型
    private var tabType :String = ""
    //  是否自动滑动到 点击位置的标记 默认为true
    private var autoScroll = true
    // The scroll listener's flags (ScrollStateListener): no scroll reported yet; the user has scrolled.
    @JvmField var firstOnScrollCallback = true
    @JvmField var isByUserManualScroll = false

    /**
     * Assigned from the mediaRv view at the start of init, before anything else uses it.
     */
    lateinit var recyclerView: MaterialLoadMoreRecyclerView

    init {
        this.recyclerView = itemView.findViewById(R.id.mediaRv)
        val viewPool = RecyclerView.RecycledViewPool()
        // Up to 18 spare views are pooled for each view type index from 0 up to the factory count.
        for (i in adapterFactories.indices) {
            viewPool.setMaxRecycledViews(i, 18)
        }
        //  启用 mRV的缓存池
        recyclerView.setRecycledViewPool(viewPool)
        this.recyclerView.adapter = getAdapter()
        // Every position spans one column, so items fill the three columns evenly.
        val layoutMgr = GridLayoutManager(recyclerView.context, 3, RecyclerView.VERTICAL, false)
        layoutMgr.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        this.recyclerView.layoutManager = layoutMgr
        this.recyclerView.itemAnimator = null
        this.recyclerView.setHasFixedSize(true)
        this.recyclerView.addItemDecoration(GridSpacingItemDecoration(SPACING))
        this.recyclerView.setLoadMoreListener(com)
        // Adds 155 dp of bottom padding, converted with the system display metrics, while keeping
        // the other three paddings.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 155f, Resources.getSystem().displayMetrics).toInt()
        this.recyclerView.setPadding(this.recyclerView.paddingLeft, this.recyclerView.paddingTop,
            this.recyclerView.paddingRight, dp)
        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        val needShowTimeLine = dataSet.needTimelineView
        AppLogger.info("MaterialFormTabViewHolder", "needShowTimeLineView called, result is $needShowTimeLine")
        if (needShowTimeLine) {
            AppLogger.info("MaterialFormTabViewHolder", "need show timeline view")
            // setOnScrollListener replaces only the single legacy listener; listeners added with
            // addOnScrollListener, such as the tab adapter's, stay attached.
            recyclerView.setOnScrollListener(ScrollStateListener(this, layoutMgr, recyclerView))
        }

        // Registers this page's adapter once in the list shared by all pages.
        if (!adapters.contains(getAdapter())) {
            adapters.add(getAdapter())
        }
    }



    fun getAdapter(): MaterialSelectBaseAdapter {
        return adapter.value
    }

    companion object {
        private val SPACING = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()

    }

    fun setData(live: Boolean, list: ArrayList<TypedItem>, type: Int, tab : String) {
        AppLogger.info("MaterialFormTabViewHolder", "setData called, list length is ${list.size}, pageType is $type， currentTab is $tab")
        tabType = tab
        val adapter = getAdapter()
        AppLogger.debug("CapaAlbumBaseAdapter", "setDataSource() called with: dataLength = ${list.size}, pageType = $type")
        val items = adapter.items
        items.clear()
        items.addAll(list)
        // 首屏最多展示15个
        val count = minOf(items.size, 15)
        // Only the first 15 items are counted for the first screen, e.g. 40 items give count 15, 6
        // give 6, and 0 triggers onEmptyData.
        adapter.count = count
        if (count == 0) {
            adapter.onEmptyData?.invoke()
        }
        adapter.notifyDataSetChanged()
        list.filter {
            it is Item && it.livePhoto
        }
        loadMoreCallback?.onDataUpdated()
        // Load-more is switched off only for the live_photo tab on a live load; otherwise it is
        // enabled and a check is posted so it runs after the new data is laid out.
        val open = (tabType == "live_photo") && live
        if (open) {
            recyclerView.setLoadMoreEnable(false)
        } else {
            recyclerView.setLoadMoreEnable(true)
            AppLogger.debug("MaterialFormTabViewHolder", "loadMore() called")
            recyclerView.post { recyclerView.checkLoadMore() }
        }
        loaded = true
    }
    /**
     * Scrolls the grid so the view at position is not hidden at the bottom. The safe height is the
     * real display height minus the navigation bar, if any, minus 142 dp. E.g. display 2400 px,
     * bar 120 px and 142 dp at density 3 = 426 px give 1854; a view at y 1700 that is 360 tall
     * ends at 2060, so the grid scrolls 206 px over 600 ms. Nothing happens if the view is not
     * laid out.
     */
    override fun onPositionChanged(position: Int) {
        val layoutMgr = recyclerView.layoutManager
        val view = layoutMgr?.findViewByPosition(position)
        if(view != null) {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val viewScreenY = location[1]
            // Assumes the holder's context is an Activity; the cast throws otherwise.
            val context = itemView.context as Activity
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            windowManager.defaultDisplay?.getRealSize(size)
            val safeHeight = size.y -
                (if (NavigationBarUtils.hasNavigationBar(context)) NavigationBarUtils.getNavigationBarHeight(context) else 0) -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 142f, Resources.getSystem().displayMetrics).toInt()
            val bottomDistance = viewScreenY + view.height - safeHeight
            if(bottomDistance > 0) {
                autoScroll = false
                recyclerView.smoothScrollBy(0, bottomDistance, null, 600)
            }
        }
    }
}
