/*
 * Shows a horizontal strip of template slots, one Item per slot, where the Item's extra holds the
 * slot id and a non-empty getPath2() marks the slot as filled. setPageConfig builds the empty
 * slots, their tips and the same-source colour groups, then hands them to
 * SlotMaterialSelectListAdapter. The page then calls setItemSelected, which fills or clears the
 * slot at currentSelectIndex and may copy the new item into the other slots of its colour group
 * through copyItemInfo, sometimes after a confirm dialog. It then moves the cursor to the first
 * empty slot and refreshes the tip and the next button. itemList, currentSelectIndex,
 * selectedSources and the adapter's colorMap are shared by all of these, and setPageConfig has to
 * run first because itemList stays null until it finds slots.
 */
package com.soltarex.album.api.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.anim.RefreshState
import app.ui.anim.TrackHelper
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.lorvodex.widgets.R as WidgetsR
import com.lorvodex.widgets.dialog.XYAlertDialog
import com.lorvodex.widgets.dialog.XYAlertParams
import album.thumbnail.SliceColor
import album.thumbnail.SliceColorPalette
import alertdialog.DialogLayout
import app.log.AppLogger
import app.scroll.RecyclerViewCenterHelper
import app.tracker.EventBuilder
import proto.TrackProto
import resource.ResourceUtils
import select.api.MaterialSelectView
import skin.SkinManager
import ui.loading.GlobalLoadingView
import unnamed.DimensionUtils
import widgets.toast.ToastDispatcher
import java.util.LinkedList
import java.util.Random

/**
 * Implements MaterialSelectView, so the hosting page drives the strip through setPageConfig and
 * setItemSelected; the open members let a subclass replace the listener, the counts, the list and
 * the config.
 */
open class SlotMaterialSelectBottomView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attr, defStyle), MaterialSelectView {
    /**
     * Receives onItemSwapped once for every slot that copyItemInfo overwrites, with the new item
     * and the one it replaced.
     */
    open var mListener: MaterialSelectView.OnItemInteractListener? = null

    companion object{
        /**
         * Horizontal gap on each side of an inner slot, so two neighbouring cells end up twice
         * this value apart.
         */
        @JvmField
        val ITEM_SPACING = DimensionUtils.applyDimension(1, 2).toInt()
        /**
         * Outer gap placed before the first slot and after the last one by BottomItemDecoration.
         */
        @JvmField
        val EDGE_SPACING = DimensionUtils.applyDimension(1, 16).toInt()
    }

    /**
     * Caps the index that setCurrentSelectIndex accepts, and a value of 1 picks the single-photo
     * tip.
     */
    open var maxCount = 0
    /**
     * Filled-slot count at which updateGoNextState enables the next button.
     */
    open var minCount = 0
    /**
     * Slot list in slot order. Entries are only replaced through set, never added or removed, so
     * positions stay aligned with adapter rows and with sourceNames.
     */
    open var itemList: MutableList<Item>? = null
    /**
     * Per-slot tips parallel to itemList, with "" for a slot that has no tip, read at
     * currentSelectIndex by updateTipText.
     */
    private var sourceNames: ArrayList<String>? = null
    /**
     * Slot that the next selected item goes into; it is also the row the adapter highlights.
     */
    private var currentSelectIndex = 0

    private val globalLoadingLazy by lazy {
        GlobalLoadingView(
            context
        )
    }

    /**
     * Builds a new event on every read from the current config's trackSource and trackSessionId.
     */
    open val customTrack: EventBuilder
        get() {
            val track = TrackHelper.buildCustomTrack(
                TrackProto.NoteType.short_note, config.trackSource, config.trackSessionId
            )
            return track
        }

    var enableCrop: Boolean = false
        set(value) {
            field = value
            adapter?.showCropText = field
        }

    open var config = MaterialSelectPageCfg()

    /**
     * Slot ids recorded when a slot is cleared, with no duplicates. setItemSelected checks it to
     * tell a first fill of a same-source group from a refill, and removes a group's ids once the
     * whole group is empty again.
     */
    private val selectedSources = arrayListOf<String>()

    /**
     * Inflating with attachToRoot true returns this layout itself, so the lookups in init search
     * this view's children.
     */
    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.capa_material_select_slot_bottom_view, this, true)
    private lateinit var recyclerView: RecyclerView
    private lateinit var tipsTextView: TextView
    /**
     * Two next-button views; getGoNextBtn hides this one and shows goNextTv, so only goNextTv is
     * ever visible and gets state changes.
     */
    private var hiddenGoNextTv: TextView? = null
    private var goNextTv: TextView? = null
    private var adapter: SlotMaterialSelectListAdapter? = null

    open fun getGlobalLoadingView(): GlobalLoadingView {
        return globalLoadingLazy
    }

    /**
     * Matches on both extra and path. If the matched slot is filled it returns its 1-based
     * position, for example 3 for the third slot, and null if that slot is empty. It returns -1
     * when no slot matches and null when itemList is null.
     */
    override fun getSelectedIndex(item: Item): Int? {
        val index =  itemList?.indexOfFirst {
            it.extra == item.extra && it.getPath2() == item.getPath2()
        }
        return if (index != null && index != -1) {
            val path = itemList?.get(index)?.getPath2()
            if (path.isNullOrEmpty()){
                null
            } else {
                index + 1
            }
        } else {
            index
        }
    }

    /**
     * Re-applies the hidden/visible pair on every call, so callers can fetch the button repeatedly
     * without tracking which view is active.
     */
    private fun getGoNextBtn(): TextView? {
        hiddenGoNextTv?.run { visibility = View.GONE }
        goNextTv?.run { visibility = View.VISIBLE }
        return goNextTv
    }

    /**
     * Indexes below 0 or above maxCount are dropped. After that, currentSelectIndex changes even
     * if the adapter has no such row, but the highlight moves only for an in-range row. Both the
     * old and the new row are redrawn.
     */
    private fun setCurrentSelectIndex(index: Int) {
        if (index > maxCount || index < 0) return
        currentSelectIndex = index
        adapter?.run {
            val count: Int = items?.size ?: 0
            if (index < 0 || index >= count) return
            val old = selectedPosition
            selectedPosition = index
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
        }
    }

    /**
     * The button starts deselected, disabled and at 0.4 alpha until updateGoNextState finds
     * minCount reached. The strip uses a horizontal LinearLayoutManager.
     */
    init {
        recyclerView = rootView.findViewById(R.id.slotSelectRv)
        tipsTextView = rootView.findViewById(R.id.itemSelectTipsTv)
        hiddenGoNextTv = rootView.findViewById(R.id.selectGoNextTv)
        goNextTv = rootView.findViewById(R.id.selectGoNextTv_859)
        getGoNextBtn()?.setSelected(false)
        getGoNextBtn()?.run { isEnabled = false }
        getGoNextBtn()?.alpha = 0.4f
        getGoNextBtn()?.setOnClickListener(RefreshState(500) {
        })
        adapter = SlotMaterialSelectListAdapter(context)

        recyclerView.run {
            adapter = this@SlotMaterialSelectBottomView.adapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(BottomItemDecoration())
        }
        this.adapter?.run {
            onItemClickListener = {
            }
            onItemActionListener = {
            }
        }
    }

    /**
     * Checks the cases in this order: any same-source colours give the same-source tip; otherwise
     * all slots filled gives the full tip; then the current slot's own tip; then a generic tip
     * chosen by maxCount. Nothing changes while itemList is null.
     */
    fun updateTipText(tipsTextView: TextView) {
        val list: List<Item> = this.itemList ?: return
        val tips = when {
            adapter != null && adapter?.colorMap?.isNotEmpty() == true -> {
                context.getString(R.string.capa_template_choose_same_source_tip)
            }
            getCurrentSelectCount() == list.size -> {
                context.getString(R.string.capa_select_full)
            }
            sourceNames?.get(currentSelectIndex)?.isNotEmpty() == true -> {
                sourceNames?.get(currentSelectIndex)
            }
            else -> {
                if (maxCount == 1) {
                    context.getString(R.string.capa_select_one_photo)
                } else {
                    context.getString(R.string.capa_select_one_photo_at_least)
                }
            }
        }
        tipsTextView.text = tips
    }

    /**
     * Counts the slots whose path is non-empty; an empty slot is an Item that carries only its
     * extra.
     */
    fun getCurrentSelectCount(): Int {
        var count = 0
        itemList?.forEach {
            if (it.getPath2().isNotEmpty()) {
                count++
            }
        }
        return count
    }

    /**
     * MaterialSelectView callback methods
     */

    override fun setOnItemInteractListener(listener: MaterialSelectView.OnItemInteractListener?) {
        this.mListener = listener
    }

    /**
     * Each configured slot becomes an empty Item keyed by its slot id. The ArrayList copies make
     * the list mutable, which the set calls in setItemSelected and copyItemInfo need.
     */
    override fun setPageConfig(cfg: MaterialSelectPageCfg) {
        config = cfg
        minCount = config.minCount
        maxCount = config.maxCount
        config.slotConfig?.slots?.let {
            val itemList = it.map { slot ->
                Item().apply {
                    extra = slot.getSlotId()
                }
            }
            this.itemList = ArrayList(itemList)
            val titleList = it.map { slot -> slot.getTip() ?: "" }
            sourceNames = ArrayList(titleList)
        }
        val slotConfig = config.slotConfig
        adapter?.durations = slotConfig?.durations
        // The group's index picks its palette colour, and every slot id in the group maps to the
        // same SliceColor instance. Equal colour therefore means the same source. If an id appears
        // in two groups, the later group's colour wins.
        slotConfig?.sameSourceGroups?.let { groups ->
            adapter?.run {
                groups.forEachIndexed { index, group ->
                    // Fall back to a random color once the palette runs out
                    val colors = SliceColorPalette.colors.getOrNull(index) ?: run {
                        val r = Random()
                        val baseR = r.nextInt(256)
                        val baseG = r.nextInt(256)
                        val baseB = r.nextInt(256)
                        // The second colour is the same RGB with alpha 33 out of 255, giving a
                        // faint tint of the solid colour.
                        SliceColor(
                            android.graphics.Color.rgb(baseR, baseG, baseB),
                            android.graphics.Color.argb(33, baseR, baseG, baseB)
                        )
                    }
                    group.forEach {
                        colorMap[it] = colors
                    }
                }
                showColorDot = true
            }
        }
        // Rebinds the adapter to the newly built list and redraws every row, then recomputes the
        // tip for slot 0 or the current cursor.
        adapter?.run {
            items = this@SlotMaterialSelectBottomView.itemList
            notifyDataSetChanged()
        }
        updateTipText(tipsTextView)
    }

    override fun isReady(): Boolean {
        return true
    }

    /**
     * Handles three cases: clearing the current slot, removing a given item from its slot, or
     * filling the current slot. After that it syncs same-source slots, advances the cursor and
     * refreshes the tip and next button.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setItemSelected(item: Item, flag: Boolean) {
        AppLogger.debug(
            "SlotImageBottomGoNextView",
            "item $item  isSelected: $flag"
        )
        // Unselect with an empty path: clear the current slot
        if (!flag && item.getPath2().isEmpty()) {
            // The slot's id is kept in the new empty Item and recorded in selectedSources, and the
            // cursor stays on this slot.
            val extra = itemList?.getOrNull(currentSelectIndex)?.extra.orEmpty()
            // Get current select item extra for new item extra
            addSelectedSource(extra)
            itemList?.set(
                currentSelectIndex,
                Item().apply {
                    this.extra = extra
                })
            adapter?.notifyItemChanged(currentSelectIndex)
            updateTipText(tipsTextView)
            updateGoNextState()
            return
        } else if (!flag) {
            // The match is by identity, so an equal copy that is not the stored instance will not
            // be found and nothing is cleared.
            val selectedIndex =
                itemList?.indexOfFirst { it === item }
                    ?: -1
            if (selectedIndex != -1) {
                // Get old item extra for new item extra
                itemList?.set(
                    selectedIndex, Item().apply {
                        this.extra = item.extra
                    })
                addSelectedSource(item.extra)
            }
            if (selectedIndex != -1) {
                // If no slot is empty, indexOfFirst gives -1, which setCurrentSelectIndex rejects;
                // the 0 fallback applies only when itemList is null.
                setCurrentSelectIndex(itemList?.indexOfFirst { it.getPath2().isEmpty() } ?: 0)
                adapter?.notifyItemChanged(selectedIndex)
            }
            updateTipText(tipsTextView)
            updateGoNextState()
            return
        }

        // A new Item always takes over the current slot's extra, so slot identity survives the
        // replacement.
        if (currentSelectIndex < (itemList?.size ?: 0)) {
            // Get current select item extra for new item extra
            val extra = itemList?.getOrNull(currentSelectIndex)?.extra.orEmpty()
            // If item is already in list, replace it with new item info
            if (itemList?.contains(item) == true) {
                // Copying keeps the same instance from sitting in two slots, since contains
                // matches by equality.
                itemList?.set(currentSelectIndex, item.copy().apply {
                    this.extra = extra
                })
            } else {
                // Just set the new item as select item
                item.extra = extra
                itemList?.set(currentSelectIndex, item)
            }
            RecyclerViewCenterHelper.smoothScrollToCenter(recyclerView, currentSelectIndex)
            adapter?.notifyItemChanged(currentSelectIndex)
        }

        val selectItem = itemList?.getOrNull(currentSelectIndex)
        // check if item is same source action
        val extraList = if (selectItem != null) {
            val list = arrayListOf<String>()
            val color = adapter?.colorMap?.get(selectItem.extra)
            if (color != null) {
                val source = adapter?.colorMap?.filter {
                    it.value == color && it.key != selectItem.extra
                }?.keys

                if (source?.isNotEmpty() == true) {
                    list.addAll(source)
                }
            }
            list
        } else {
            null
        }
        if (selectItem != null && !extraList.isNullOrEmpty()) {
            // Forget earlier replacements once every same-source slot is empty again
            itemList?.filter {
                extraList.contains(it.extra) && it.getPath2().isNullOrEmpty()
            }?.let { unselected ->
                if (extraList.size != 0 && unselected.size == extraList.size) {
                    extraList.forEach {
                        selectedSources.remove(it)
                    }
                    selectedSources.remove(selectItem.extra)
                }
            }
            // True when this slot was cleared earlier and its group has not been reset since.
            val hasReplace = selectedSources.contains(selectItem.extra)

            // Same source not replaced yet, just do replace
            if (!hasReplace) {
                // On the first fill of a group, the other slots are overwritten without asking,
                // and a toast explains it.
                copyItemInfo(selectItem, extraList)
                ToastDispatcher.show(R.string.capa_image_template_replace_same_source_tip)
            } else {
                // True when every same-source slot already holds the same path as the new item, so
                // copying changes nothing visible and needs no prompt.
                val sameReplace = adapter?.run {
                    // no same-source slot holds a different item
                    val selectId = selectItem.getPath2()
                    items?.any {
                        it.getPath2() != selectId && extraList.contains(it.extra)
                    } != true
                } ?: false
                if (sameReplace) {
                    copyItemInfo(selectItem, extraList)
                } else {
                    // Ask before replacing the other same-source slots
                    val tip = ResourceUtils.getString(R.string.capa_template_sync_replace_source_tip)
                    val params = XYAlertParams(context)
                    params.title = tip
                    params.layoutType = DialogLayout.NORMAL
                    // Not cancelable, so the dialog can only be closed through one of its two
                    // buttons.
                    params.cancelable = false
                    params.positiveText = params.context.getText(R.string.capa_replace)
                    // The copy runs only when the user taps replace, after the rest of
                    // setItemSelected has finished. copyItemInfo redraws only the rows it changes.
                    params.positiveListener = DialogInterface.OnClickListener { _, _ ->
                        copyItemInfo(selectItem, extraList)
                    }
                    params.stackButtons = false
                    params.negativeText = params.context.getText(R.string.capa_not_replace)
                    params.negativeListener = DialogInterface.OnClickListener { _, _ ->
                    }
                    val dialog = XYAlertDialog(context, WidgetsR.style.Widgets_dialog)
                    val controller = dialog.controller
                    if (params.title.isNotEmpty()) {
                        controller.title = params.title
                    }
                    if (params.message.isNotEmpty()) {
                        controller.message = params.message
                        controller.stackButtons = false
                    }
                    if (params.subMessage.isNotEmpty()) {
                        controller.subMessage = params.subMessage
                    }
                    if (params.positiveText.isNotEmpty()) {
                        controller.positiveText = params.positiveText
                        params.positiveListener?.let { controller.positiveListener = it }
                        controller.stackButtons = false
                    }
                    if (params.negativeText.isNotEmpty()) {
                        controller.negativeText = params.negativeText
                        params.negativeListener?.let { controller.negativeListener = it }
                    }
                    if (params.titleGravity != -1) {
                        controller.titleGravity = params.titleGravity
                    }
                    controller.layoutType = params.layoutType
                    // This final assignment overrides the earlier stackButtons values, so the
                    // buttons always follow params.stackButtons, which is false here.
                    controller.stackButtons = params.stackButtons
                    dialog.setCancelable(params.cancelable)
                    if (params.cancelable) {
                        dialog.setCanceledOnTouchOutside(true)
                    }
                    dialog.setOnCancelListener(null)
                    dialog.setOnDismissListener(null)
                    (if (SkinManager.getCurrentSkin() != null) false else null) == true
                    dialog.show()
                }
            }
        }
        // Move the selection to the first empty slot, if any
        var nextIndex = currentSelectIndex
        // If every slot is filled, nextIndex keeps the current, filled slot, the check below
        // fails, and the cursor does not move.
        val nextPosition = itemList?.indexOfFirst {
            val id = it.getPath2()
            id.isNullOrEmpty()
        } ?: -1
        if (nextPosition != -1) {
            nextIndex = nextPosition
        }
        val nextItem = itemList?.getOrNull(nextIndex)
        if (nextItem?.getPath2().isNullOrEmpty()) {
            setCurrentSelectIndex(nextIndex)
            RecyclerViewCenterHelper.smoothScrollToCenter(recyclerView, currentSelectIndex)
        }
        // Runs on every fill path, including the one that waits for the dialog, so the tip and
        // button reflect state before any confirmed copy.
        updateTipText(tipsTextView)
        updateGoNextState()
    }

    /**
     * Reports single selection, so each call fills one slot at a time.
     */
    override fun isMultiSelect(): Boolean {
        return false
    }

    override fun isSelectionValid(items: LinkedList<Item>?): Boolean {
        return true
    }

    override fun getRecyclerViewBottomPadding(): Int {
        return 200
    }

    inner class BottomItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // viewLayoutPosition is used rather than the adapter position, so offsets follow the
            // laid-out order.
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            if (position == 0) {
                outRect.left = EDGE_SPACING
            } else {
                outRect.left = ITEM_SPACING
            }
            val count = itemList?.size ?: 0
            // With a single slot, position 0 is both first and last and gets edge spacing on both
            // sides.
            if (position == count - 1) {
                // last item
                outRect.right = EDGE_SPACING
            } else {
                outRect.right = ITEM_SPACING
            }
        }
    }

    /**
     * Copy the item info to target items
     */
    fun copyItemInfo(
        copy: Item,
        extraList: List<String>
    ) {
        // Each id in extraList is handled on its own, and ids with no matching slot are skipped.
        // Every target gets a copy of the source item with its own extra restored, so slots keep
        // their identity and the listener can swap the old item for the new one.
        extraList.forEach { extra ->
            val item = itemList?.firstOrNull {
                it.extra == extra
            } ?: return@forEach
            // Repeats the same first-match predicate as the lookup above, so the index points at
            // that same slot.
            val index = itemList?.indexOfFirst { it.extra == extra } ?: -1
            val newItem = copy.copy().apply {
                this.extra = item.extra
            }
            itemList?.set(index, newItem)
            AppLogger.debug(
                "SlotImageBottomGoNextView",
                "copyItem: $newItem  origin item info: $item"
            )
            mListener?.onItemSwapped(newItem, item)
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Example: with minCount 2 and one filled slot, the button is disabled at 0.4 alpha; a second
     * fill enables it at full alpha. A minCount of 0 always enables it.
     */
    fun updateGoNextState() {
        val selectCount = getCurrentSelectCount()
        val canGoNext = selectCount >= minCount
        getGoNextBtn()?.setSelected(canGoNext)
        getGoNextBtn()?.run { isEnabled = canGoNext }
        getGoNextBtn()?.alpha = if (canGoNext) 1.0f else 0.4f
    }

    /**
     * Null or empty ids are ignored and repeats are not added, so each slot id appears at most
     * once.
     */
    fun addSelectedSource(extra: String?) {
        if (extra.isNullOrEmpty()) return
        if (!selectedSources.contains(extra)) {
            selectedSources.add(extra)
        }
    }
}
