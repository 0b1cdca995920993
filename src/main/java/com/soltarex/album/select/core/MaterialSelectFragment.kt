package com.soltarex.album.select.core

import album.AlbumItemListener
import album.preview.PreviewLauncher
import album.select.MaterialSelectState
import album.ui.MaterialSelectConfig
import album.ui.TypedItem
import albumrepo.AlbumRepository
import albumselect.MaterialSelectPermissionTask
import albumselect.MaterialSelectResultHandler
import albumselect.SelectionChangeListener
import albumselect.SelectionClearListener
import select.api.MaterialSelectView
import select.api.SelectPageProvider
import select.api.SelectTabProvider
import select.impl.DefaultSelectPageProvider
import select.state.SelectStateListener
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.album.select.MediaLoadLambda
import app.log.AppLogger
import app.media.ItemCache
import app.ui.anim.MediaUtils
import app.media.MaterialSelectStartCaptureEvent
import eventbus.RxBus
import io.reactivex.disposables.Disposable
import app.ui.actions.MaterialItemHolderFactory
import app.upload.SdkHelper
import bitmap.cache.BitmapSizeCalculator
import com.soltarex.album.PageCallback
import com.soltarex.album.R
import com.soltarex.album.api.data.Album
import com.soltarex.album.api.data.DisableItemConfig
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.soltarex.album.select.ui.item.MaterialItem
import com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView
import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter
import com.soltarex.album.select.ui.tab.MaterialFormTabAdapter
import com.soltarex.album.select.widget.AlbumGuideTip
import com.soltarex.album.select.widget.AlbumPopLayout
import com.soltarex.album.select.widget.MaterialSelectItemLayout
import settings.SettingSection
import java.util.LinkedList
import java.util.ServiceLoader

/**
 * The picker's main screen, hosted by MaterialSelectActivity (argument "page_config", a
 * MaterialSelectPageCfg): the device's albums and their media in the tab pager, the selection
 * (at most the config's maxSelectCount), the permission panel, the guide tip and the capture cell.
 * The style's bottom bar (SelectStyle.createBottomView) shows the selection and hands it back to the
 * opener ("album_select_result").
 */
class MaterialSelectFragment : Fragment(), MaterialLoadMoreRecyclerView.LoadMoreListener {

    /** What the picker's cells and the preview ask of the screen that hosts them. */
    interface ItemActionListener : AlbumItemListener {
        /** The 1-based position of the item in the selection, or 0 when it is not selected. */
        fun selectedIndexOf(item: Item): Int
    }

    /** What a tab page reports back to the screen. */
    interface TabPageCallback : PageCallback

    /** Told when the hosting activity finishes. */
    interface SelectCallback {
        fun onFinish()
    }

    @JvmField var pageConfig: MaterialSelectPageCfg = MaterialSelectPageCfg()
    @JvmField var selectedItems: ItemCache = ItemCache(null)
    @JvmField val adapters: ArrayList<MaterialSelectBaseAdapter> = ArrayList()
    @JvmField val albumList: LinkedList<Album> = LinkedList()
    @JvmField val albumAdapterLazy: Lazy<album.adapter.AlbumFolderAdapter> = lazy { album.adapter.AlbumFolderAdapter(albumList) }
    @JvmField val allItems: ArrayList<TypedItem> = ArrayList()
    @JvmField val photoItems: ArrayList<TypedItem> = ArrayList()
    @JvmField val videoItems: ArrayList<TypedItem> = ArrayList()
    @JvmField val livePhotoItems: ArrayList<Item> = ArrayList()
    @JvmField var customItems: List<Item>? = null
    @JvmField var currentTab: String = "all"
    @JvmField var currentAlbum: Album? = null
    @JvmField var pageNum: Int = 0

    @JvmField var mediaViewPager: ViewPager2? = null
    @JvmField var noVideoLayout: View? = null
    @JvmField var permissionLayout: View? = null
    @JvmField var permissionTipView: TextView? = null
    @JvmField var permissionButton: View? = null
    @JvmField var guideTip: AlbumGuideTip? = null
    /** The album title: a tap lists the device's albums (AlbumFolderAdapter) and a pick loads that album. */
    @JvmField var albumPopLayout: AlbumPopLayout? = null
    @JvmField var bottomView: MaterialSelectView? = null
    /** The tab's page (SelectTabProvider, by the config's sessionId): its style and selection hooks. */
    @JvmField var pageProvider: SelectPageProvider? = null
    @JvmField var selectStateListener: SelectStateListener? = null

    @JvmField var permissionAsked: Boolean = false
    @JvmField var openedPermissionPage: Boolean = false
    @JvmField var loadingInProgress: Boolean = false
    @JvmField var loadingDone: Boolean = false
    @JvmField var albumLoadEnabled: Boolean = true
    @JvmField var selectCallback: SelectCallback? = null
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    @JvmField val imageCache: BitmapSizeCalculator = BitmapSizeCalculator()
    @JvmField var scrollListener: RecyclerView.OnScrollListener? = null

    private var repository: AlbumRepository? = null
    private var captureSubscription: Disposable? = null
    private var selectionSubscription: Disposable? = null

    /**
     * The cells' clicks: the select circle selects or unselects (the holder refuses past the limit),
     * a live photo's tag switches its motion, a tap opens the preview. The two ...Same checks answer
     * whether the file at the path is an image, or a video, the picker takes.
     */
    @JvmField val itemListener: ItemActionListener = object : ItemActionListener {
        override fun onItemClick(item: MaterialItem) = notifyAdapters(item)
        override fun areItemsSame(oldItems: String, newItems: String): Boolean =
            MediaUtils.supportedImageFormats.contains(MediaUtils.getImageFormat(oldItems))
        override fun areContentsSame(oldItem: String, newItem: String): Boolean = MediaUtils.isVideo(oldItem)
        // The cell has already added or removed the item (AddItemAction, the holder's remove path);
        // the grid and the bottom bar are redrawn, all cells when the selection filled or left full.
        override fun updateItemState(item: Item, selected: Boolean, notifyChange: Boolean, payload: Any?) {
            if (notifyChange) adapters.forEach { it.notifyDataSetChanged() }
            notifyAdapters(item)
            selectStateListener?.onSelectStateChange(item, selected, ArrayList(selectedItems.items), selectedItems.isFull())
        }
        override fun onItemBound(item: MaterialItem, position: Int, section: SettingSection?) {}
        override fun onPreviewClick(view: View, item: Item) = openPreview(this@MaterialSelectFragment, view, item, false)
        override fun getDisableConfig(item: Item): DisableItemConfig? = null
        // A picture's tap, once its size and format pass (a video's goes through onPreviewClick).
        override fun bindItemLayout(layout: MaterialSelectItemLayout, item: MaterialItem) = openPreview(this@MaterialSelectFragment, layout, item, false)
        override fun selectedIndexOf(item: Item): Int = selectedItems.getItemPosition(item)
    }

    private val tabPageCallback: TabPageCallback = object : TabPageCallback {
        override fun onDataUpdated() {
            updateBottomPanel()
        }
    }

    /** The capture cell (CaptureItem, "capture"), first in the grid when the config asks for capture. */
    private val captureHolderFactory = object : album.ui.ViewHolderFactory {
        override fun createViewHolder(viewGroup: ViewGroup): com.soltarex.album.select.ui.recyclerview.BaseViewHolder =
            com.soltarex.album.select.ui.viewholder.CaptureItemHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.capa_material_select_capture_item, viewGroup, false))
        override fun getType(): String = "capture"
    }

    val tabAdapter: MaterialFormTabAdapter by lazy {
        MaterialFormTabAdapter(
            adapters,
            listOf(MaterialItemHolderFactory(), captureHolderFactory),
            this,
            tabPageCallback,
            pageConfig.captureConfig?.needCapture ?: false,
            MaterialSelectConfig(),
            itemListener,
            selectedItems,
            currentTab,
            imageCache,
            isLivePhotoSupported(),
            scrollListener
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.capa_fragment_material_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<MaterialSelectPageCfg>("page_config")?.let { pageConfig = it }
        currentTab = pageConfig.selectedWay
        selectedItems.threshold = pageConfig.maxSelectCount
        pageConfig.toRole?.let { selectedItems.items.addAll(it) }

        mediaViewPager = view.findViewById(R.id.albumMediaVP)
        noVideoLayout = view.findViewById(R.id.layoutNoVideo)
        permissionLayout = view.findViewById(R.id.materialPermissionTipLayoutV2)
        permissionTipView = view.findViewById(R.id.permissionTip)
        permissionButton = view.findViewById(R.id.requestPermission)
        guideTip = view.findViewById(R.id.albumTipsView)
        view.findViewById<View>(R.id.backBtn)?.setOnClickListener { activity?.finish() }
        albumPopLayout = view.findViewById<AlbumPopLayout>(R.id.albumPopLayout)?.apply {
            selectConfig = pageConfig
            adapter = albumAdapterLazy.value
            onAlbumPopLayoutListener = object : AlbumPopLayout.AlbumPopLayoutListener {
                override fun onExpandStateChanged(view: View?, arrowTop: Boolean) = updateIndicator(arrowTop)
                override fun onPositionSelected(position: Int) {
                    albumList.getOrNull(position)?.let { loadMedia(it, 0) }
                }
            }
        }
        // The tab's page: its style's bottom bar (the default's: the selection strip and "next"; the
        // single-image and avatar tabs have none) and its selection hooks.
        val provider = createPageProvider()
        pageProvider = provider
        val bottom = provider.style.createBottomView()
        bottomView = bottom
        (bottom as? View)?.let { view.findViewById<ViewGroup>(R.id.bottomContainer)?.addView(it) }
        bottom?.setPageConfig(pageConfig)
        bottom?.setOnItemInteractListener(SelectionChangeListener(this))
        selectStateListener = provider.selectView
        selectStateListener?.setPageConfig(pageConfig, SelectionClearListener(this))
        mediaViewPager?.adapter = tabAdapter
        updateBottomPanel()
        // The capture cell posts MaterialSelectStartCaptureEvent: limit and camera permission first.
        captureSubscription = RxBus.observe(MaterialSelectStartCaptureEvent::class.java)
            .subscribe({ MaterialSelectResultHandler(this, 1).invoke(it) },
                { AppLogger.error("MaterialSelectFragment", "jumpCamera: Error receiving MaterialSelectStartCaptureEvent", it) })
        // The preview's select and unselect (ItemSelection, with whether the selection was full):
        // the cells and the bottom bar follow.
        selectionSubscription = RxBus.observe(app.media.ItemSelection::class.java)
            .subscribe({ itemListener.updateItemState(it.item, it.selected, it.editable, null) },
                { AppLogger.error("MaterialSelectFragment", "Error receiving ItemSelection", it) })

        if (hasMediaPermission()) {
            loadMedia()
        } else {
            view.post(MaterialSelectPermissionTask(this, 0))
        }
    }

    /** The tab the opener names by the config's sessionId ("single", "avatar"), else "default". */
    private fun createPageProvider(): SelectPageProvider {
        val tabs = ServiceLoader.load(SelectTabProvider::class.java, SelectTabProvider::class.java.classLoader).toList()
        val tab = tabs.firstOrNull { it.name == pageConfig.sessionId } ?: tabs.firstOrNull { it.name == "default" }
        return tab?.createPageProvider() ?: DefaultSelectPageProvider()
    }

    override fun onStart() {
        super.onStart()
        selectStateListener?.onStart()
    }

    override fun onStop() {
        selectStateListener?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        pageProvider?.onDestroy()
        captureSubscription?.dispose()
        captureSubscription = null
        selectionSubscription?.dispose()
        selectionSubscription = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Back from the system's permission page: load if the user granted access there.
        if (openedPermissionPage) {
            openedPermissionPage = false
            refresh()
        }
    }

    private fun hasMediaPermission(): Boolean {
        val context = context ?: return false
        val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        } else {
            arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        }
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /** Loads the device's albums; the first one's media follow (MaterialSelectResultHandler). */
    fun loadMedia() {
        val context = context ?: return
        permissionLayout?.visibility = View.GONE
        val repo = repository ?: AlbumRepository(context).also { repository = it }
        val albums = repo.loadAlbums()
        MaterialSelectResultHandler(this, 0).invoke(albums)
    }

    /** Loads one page of the album's media, from offset page 0 on a new album. */
    fun loadMedia(album: Album, page: Int) {
        val context = context ?: return
        if (page == 0) {
            currentAlbum = album
            albumPopLayout?.setTitle(album.albumName)
            albumLoadEnabled = true
            allItems.clear()
        }
        pageNum = page
        loadingInProgress = true
        val repo = repository ?: AlbumRepository(context).also { repository = it }
        val result = repo.loadMedia(album, page)
        MediaLoadLambda(page, this, 1, album).invoke(result)
    }

    /** Permission granted after all (or the permission page came back): start over. */
    fun refresh() {
        if (hasMediaPermission()) {
            loadMedia()
        }
    }

    override fun onLoadMore() {
        val album = currentAlbum ?: return
        if (albumLoadEnabled && !loadingInProgress) {
            loadMedia(album, pageNum + 1)
        }
    }

    fun isLivePhotoSupported(): Boolean {
        val context = context ?: return false
        return pageConfig.livePhotoConfig?.enableLivePhoto == true && SdkHelper.isLivePhotoSupported(context)
    }

    private fun notifyAdapters(item: Item) {
        for (adapter in adapters) {
            adapter.notifyItemChangedWithPayload(item, true)
        }
        updateBottomPanel()
    }

    /** The bottom bar shows the selection and enables "next" from the config's minimum. */
    fun updateBottomPanel() {
        bottomView?.isSelectionValid(LinkedList(selectedItems.items))
    }

    /** Opens the system camera (the picker's capture cell); the photo comes back in onActivityResult. */
    fun launchCamera() {
        val activity = activity as? androidx.appcompat.app.AppCompatActivity ?: return
        // The activity gets the capture result (request 11001) and hands it to onActivityResult.
        camera.SystemCameraUtils.launchCamera(activity)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11001 && resultCode == Activity.RESULT_OK) {
            view?.postDelayed({ if (isAdded && !isRemoving) handleCaptureResult2(0) }, 200L)
        }
    }

    /** After a capture: reload the current album so that the new photo shows at the given position. */
    fun handleCaptureResult2(position: Int) {
        AppLogger.debug("MaterialSelectFragment", "handleCaptureResult position=$position")
        val album = currentAlbum
        if (album != null) loadMedia(album, 0) else refresh()
    }

    /** The on-screen centre of the item's cell, for the preview's opening animation. */
    fun getItemLocation(item: Item): kotlin.Pair<Int, Int>? {
        val pager = mediaViewPager ?: return null
        val location = IntArray(2)
        pager.getLocationOnScreen(location)
        return kotlin.Pair(location[0] + pager.width / 2, location[1] + pager.height / 2)
    }

    companion object {
        /** Opens the preview on the picked media: the selection, or the album's media from this item. */
        @JvmStatic
        fun openPreview(fragment: MaterialSelectFragment, view: View, item: Item, fromSelection: Boolean) {
            val activity = fragment.activity ?: return
            val list: List<Item> = if (fromSelection) {
                ArrayList(fragment.selectedItems.items)
            } else {
                fragment.allItems.filterIsInstance<Item>()
            }
            val position = list.indexOf(item).coerceAtLeast(0)
            MaterialSelectState.pageConfig = fragment.pageConfig
            MaterialSelectState.picker = fragment.selectedItems
            MaterialSelectState.selectListener = fragment.itemListener
            PreviewLauncher.openPreview(activity, list, view, position, fragment.pageConfig.scene)
        }
    }
}
