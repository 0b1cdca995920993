/*
 * Backs a pager of top tabs in which each page is a MaterialFormTabViewHolder holding its own
 * media grid, and spreads one shared media list across those pages. setData stores the full list,
 * then each onBindViewHolder maps the page position to a tab type with getTabType, filters the
 * list for that type with filterDataList and hands the result to the page holder. Appended pages
 * of data arrive through pendingItems, which the next bind adds to the end of the holder's grid
 * instead of replacing it, then clears. Holders receive the fragment listeners plus postRunnable,
 * which refreshes this adapter through a weak reference.
 */
package com.soltarex.album.select.ui.tab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.livephoto2.LivePhotoMediaDataProvider
import app.log.AppLogger
import app.media.ItemCache
import abtest.AbTestHolder
import bitmap.cache.BitmapSizeCalculator
import com.google.gson.reflect.TypeToken
import album.AlbumItemListener
import album.ui.MaterialSelectConfig
import com.soltarex.album.PageCallback
import com.soltarex.album.R
import album.ui.TypedItem
import album.ui.ViewHolderFactory
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.core.MaterialSelectFragment
import com.soltarex.album.select.ui.item.CaptureItem
import com.soltarex.album.select.ui.item.MaterialItem
import com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView
import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 数据和ui关系按照顶tab归类
 */
class MaterialFormTabAdapter(
    private val adapters: ArrayList<MaterialSelectBaseAdapter>,
    private val holderList: List<ViewHolderFactory>,
    fragment: MaterialSelectFragment,
    callback: MaterialSelectFragment.TabPageCallback,
    private val captureEnabled: Boolean,
    private val dataSet: MaterialSelectConfig,
    ItemActionListener: MaterialSelectFragment.ItemActionListener,
    private val config: ItemCache,
    private val mediaType: String,
    private val imageCache: BitmapSizeCalculator,
    private val showTimeline: Boolean,
    private val scrollListener: RecyclerView.OnScrollListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared by setData; nothing in this class sets it to true.
     */
    var loading: Boolean = false

    /**
     * 加载更多的回调
     */
    private val loadMoreListener: MaterialLoadMoreRecyclerView.LoadMoreListener = fragment

    private val pageCallback: PageCallback = callback

    private val itemActionListener: AlbumItemListener = ItemActionListener

    val emptyCallback: (() -> Unit)? = null

    private val livePhotoSource: LivePhotoMediaDataProvider? = null

    /**
     * 存放 所有的数据 包括图片和视频
     */
    private val originalItems: CopyOnWriteArrayList<TypedItem> = CopyOnWriteArrayList()
    /**
     * 存放初次加载的数据信息
     */
    private var dataItems = arrayListOf<TypedItem>()
    /**
     * 临时存放 添加数据的情况
     */
    @JvmField var pendingItems = arrayListOf<TypedItem>()
    /**
     * 标记是否是 初次加载
     */
    @JvmField var initialLoad = true
    /**
     * 存放不同位置的ViewHolder
     */
    private val holderMap: ConcurrentHashMap<Int, MaterialFormTabViewHolder> = ConcurrentHashMap()
    /**
     * 当前的页面类型
     */
    var pageType: Int = 2
    /**
     * 当前tab的名称 默认使用空
     */
    var pageTabName: String = ""

    /**
     * Held through a WeakReference so the page holders that run it do not keep this adapter alive;
     * once the adapter is collected the runnable does nothing.
     */
    private val postRunnable: Runnable = WeakReference(this).let { adapterRef ->
        Runnable { adapterRef.get()?.notifyDataSetChanged() }
    }

    /**
     * onCreateViewHolder passes fragmentRef.get() to each holder, which is null once the listener
     * has been collected.
     */
    private val fragmentRef: WeakReference<AlbumItemListener> = WeakReference(itemActionListener)

    //获取当前的tab type
    fun getTabType(position : Int) : String {
        // With a custom tab config the position indexes typeList, where 1 is photo, 2 video, 3
        // live_photo and any other code all; a null list or an out-of-range position keeps
        // mediaType. Without one the position is fixed: 1 video, 2 photo, 3 live_photo, and
        // position 0 or beyond gives all only when pageTabName is set, else mediaType. E.g.
        // typeList [2, 1] gives video at position 0 and mediaType at position 5.
        val albumTabType : String = when {
            (dataSet.customTabConfig != null) -> {
                val config = dataSet.customTabConfig
                var albumTabType = mediaType
                if (config?.typeList != null){
                    val typeList = config.typeList
                    val curIndex = typeList?.getOrNull(position)
                    if(curIndex != null) {
                        albumTabType = when (curIndex) {
                            1 -> "photo"
                            2 -> "video"
                            3 -> "live_photo"
                            else -> "all"
                        }
                    }
                }
                albumTabType
            }
            else -> {
                when (position) {
                    1 -> "video"
                    2 -> "photo"
                    3 -> "live_photo"
                    else -> if (pageTabName.isNotEmpty()) "all" else mediaType
                }
            }
        }
        return albumTabType
    }

    /**
     * 用来外部为其添加数据类型
     */
    fun setData(initial: Boolean = true, data: ArrayList<TypedItem>) {
        // pageType is forced to 2 here, so the timeline branch of onBindViewHolder (pageType == 1)
        // only runs if pageType is set to 1 after this call.
        val albumPageType = 2
        AppLogger.debug("MaterialFormTabAdapter", "setData called, size=" + data.size + "， pageType is " + albumPageType)
        initialLoad = initial
        pageType = albumPageType
        // A full reload drops any pending appended items, so the next bind replaces each page
        // instead of appending.
        pendingItems.clear()
        // dataItems keeps the caller's list itself, while originalItems gets its own list of the
        // same entries; the normal bind reads dataItems, the timeline bind reads originalItems.
        dataItems = data
        originalItems.clear()
        originalItems.addAll(data)
        notifyDataSetChanged()
        loading = false
    }

    /**
     * Maps an item to a tab code, image to 2, then livePhoto to 3, anything else to 1, and keeps
     * it only if typeList holds that code; with no custom config every item passes.
     */
    private fun matchesTabFilter(item: Item): Boolean {
        val config = dataSet.customTabConfig ?: return true
        return when {
            item.image -> config.typeList?.contains(2) == true
            item.livePhoto -> config.typeList?.contains(3) == true
            else -> config.typeList?.contains(1) == true
        }
    }

    /**
     * Each position is one tab page: the custom typeList size, one page when a single mediaType is
     * shown, otherwise 3 pages, or 4 with showTimeline.
     */
    override fun getItemCount(): Int {
        return when {
            (dataSet.customTabConfig != null) -> {
                val config = dataSet.customTabConfig
                config?.typeList?.size ?: 0
            }
            (mediaType != "all") -> 1
            else -> if (showTimeline) 4 else 3
        }
    }

    /**
     * Every page gets its own view type, so RecyclerView never reuses a page holder for a
     * different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MaterialFormTabViewHolder
        val holderHashCode = holder.hashCode()
        AppLogger.info(
            "MaterialFormTabAdapter",
            "onBindViewHolder called, position is $position, mediaType is $mediaType， holder is $holderHashCode"
        )

        // The A/B flag is read on each bind; the timeline path needs both this flag and pageType
        // == 1.
        val enableAlbumTimeline: Boolean = AbTestHolder.abConfig.getOrCache(
            "android_enable_album_timeline",
            object : TypeToken<Boolean>() {}.type,
            false
        )

        if (enableAlbumTimeline && pageType == 1) {
            val albumTabType = getTabType(position)
            AppLogger.debug("MaterialFormTabAdapter", "albumTabType from calculate position is $albumTabType, pageTabName is $pageTabName")

            val tempList = filterDataList(originalItems, albumTabType, false)

            AppLogger.debug("MaterialFormTabAdapter", "holder.setData called, size is ${tempList.size}， datalist hascode is ${tempList.hashCode()}")
            holder.setData(true, tempList, pageType, albumTabType)

            // holderMap is only filled on this path.
            holderMap[position] = holder
            AppLogger.debug("MaterialFormTabViewHolder", "setCurrentTab() called with: tabType = $albumTabType")
            holder.getAdapter().filterType = albumTabType
        } else {
            // Non-empty pendingItems means this bind is a load-more append rather than a full page
            // load.
            val isExtraLoad = pendingItems.size > 0
            val albumTabType = getTabType(position)
            var tempList: ArrayList<TypedItem>

            if (initialLoad && albumTabType == "live_photo") {
                val real = livePhotoSource?.mediaDataList
                if (!real.isNullOrEmpty()) {
                    val fakeList = ArrayList<TypedItem>().apply {
                        for (d in real) {
                            val item = MaterialItem()
                            item.id = d.id
                            item.path = d.path
                            item.width = d.width
                            item.height = d.height
                            item.fileSize = d.size
                            item.livePhoto = true
                            add(item)
                        }
                    }
                    holder.setData(live = true, list = fakeList, type = pageType, tab = albumTabType)
                    if (mediaType == "all") {
                        AppLogger.debug("MaterialFormTabViewHolder", "setCurrentTab() called with: tabType = $albumTabType")
                        holder.getAdapter().filterType = albumTabType
                    }
                    pendingItems.clear()
                    return
                }
            }

            // pendingItems is cleared at the end of every bind, so only the first page bound after
            // an append sees the new items; later binds read dataItems.
            val scope = if (isExtraLoad) pendingItems else dataItems
            tempList = filterDataList(scope, albumTabType, isExtraLoad)

            if (isExtraLoad) {
                AppLogger.info("MaterialFormTabViewHolder", "addData called, length is ${tempList.size}")
                val tabAdapter = holder.getAdapter()
                if (tempList.isNotEmpty()) {
                    // Appends after the existing grid items, e.g. 30 items shown plus 12 new gives
                    // notifyItemRangeInserted(30, 12); an empty result skips the insert but still
                    // runs the callbacks below.
                    val startPosition = tabAdapter.items.size
                    tabAdapter.items.addAll(tempList)
                    tabAdapter.notifyItemRangeInserted(startPosition, tempList.size)
                }
                tempList.filter { it is Item }
                holder.loadMoreCallback?.onDataUpdated()
                AppLogger.debug("MaterialFormTabViewHolder", "loadMore() called")
                // Posted so the load-more check runs after the grid lays out the inserted rows.
                holder.recyclerView.post { holder.recyclerView.checkLoadMore() }
            } else {
                // A full load replaces the page list; live is true here, so the holder turns
                // load-more off on the live_photo tab.
                holder.setData(live = true, list = tempList, type = pageType, tab = albumTabType)
            }

            // The page adapter's filterType is only set when all media types are shown.
            if (mediaType == "all") {
                AppLogger.debug("MaterialFormTabViewHolder", "setCurrentTab() called with: tabType = $albumTabType")
                holder.getAdapter().filterType = albumTabType
            }
            pendingItems.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.capa_material_form_tab_holder, parent, false)
        // The shared external scroll listener is attached to each page's inner grid, not to the
        // pager.
        scrollListener?.let {
            val myRecyclerView = itemView.findViewById<MaterialLoadMoreRecyclerView>(R.id.mediaRv)
            myRecyclerView.addOnScrollListener(it)
        }

        return MaterialFormTabViewHolder(
            itemView,
            adapters,
            this.holderList,
            fragmentRef.get(),
            this.config,
            this.loadMoreListener,
            this.pageCallback,
            this.dataSet,
            this.imageCache,
            this.postRunnable
        )
    }


    /**
     * Returns a new list and leaves the source untouched. The photo, video and live_photo branches
     * cast every entry to Item, so the source must contain only Item instances. With a custom
     * config, all keeps only Items that pass matchesTabFilter.
     */
    private fun filterDataList(
        originLis: MutableList<TypedItem>,
        albumTabType: String,
        isExtraLoad: Boolean,
    ) : ArrayList<TypedItem>{
        AppLogger.debug("MaterialFormTabAdapter", "filterDataList: type=$albumTabType, originLis size is ${originLis.size}")
        val tempList = ArrayList<TypedItem>()
        when (albumTabType) {
            "all" -> {
                if (dataSet.customTabConfig != null) {
                    tempList.addAll(originLis.filter { it is Item && matchesTabFilter(it) })
                } else {
                    tempList.addAll(originLis)
                }
            }
            "photo" -> {
                if (isExtraLoad) {
                    tempList.addAll(originLis.filter { (it as Item).imageMime })
                } else {
                    // The capture tile is only put first on a full load; appended pages never
                    // repeat it.
                    if (captureEnabled) {
                        tempList.add(0, CaptureItem())
                    }
                    tempList.addAll(originLis.filter { (it as Item).imageMime })
                }
            }
            "video" -> {
                tempList.addAll(originLis.filter { (it as Item).image })
            }
            "live_photo" -> {
                tempList.addAll(originLis.filter { (it as Item).livePhoto })
            }
            else -> {
                tempList.addAll(originLis)
            }
        }
        AppLogger.debug("MaterialFormTabAdapter", "filterDataList end: result list.size=${tempList.size}")
        return tempList
    }
}
