/*
 * Shows a bottom panel with the chosen media as a horizontal strip of thumbnails, a tip line and a
 * go-next button whose label counts the items. Callers pass the selection to updateItems. It
 * stores the list, sizes the panel, sets both texts and diffs the adapter's previous list against
 * the new one, so only changed rows animate. Long-press drags are reported through
 * BottomActionListener.onItemMoved, and moveItem reorders the adapter's own list; taps and deletes
 * on a thumbnail go to the same listener. Any EnabledEvent on RxBus, including the one
 * setPanelHeight posts, rebinds every row.
 */
package com.soltarex.album.preview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.utils.core.DisplayUtils
import com.lorvodex.utils.core.StringUtils
import com.lorvodex.widgets.XYImageView

import eventbus.RxBus

import app.events2.EnabledEvent
import app.events2.VisibilityEvent

import app.ui.anim.MediaUtils

import album.select.MaterialSelectState

import album.thumbnail.MediaThumbnailLoader

import red.data.platform.tracker_lite.TrackLite

import tracking.ClickTracker

import ext.setGone
import ext.setVisible

import java.util.LinkedList

class MaterialPreviewBottomView : RelativeLayout {
    private var contentView: View? = null
    private var selectListLayout: RelativeLayout? = null
    private var selectedRecyclerView: RecyclerView? = null
    private var tipsTv: TextView? = null
    /**
     * Created on first use, which the constructor triggers when it attaches the adapter; it also
     * receives the listener given to setListener.
     */
    private val selectedAdapter by lazy {
        BottomViewAdapter(context)
    }
    private val holderAdapter by lazy {
        BottomHolderAdapter()
    }
    private var goNextView: TextView? = null
    /**
     * Exposes the same TextView as goNextView, so a caller changing it changes the go-next button.
     */
    var goNextTv: TextView? = null
    var listener: BottomActionListener? = null
        private set

    var itemClickListener: ((View?, Int) -> Unit)? = null
    var selectedItem: Item? = null
    var pendingItem: Item? = null
    var items: LinkedList<Item> = LinkedList()
    /**
     * Index of the row drawn with a selected cover; -1 highlights none. Only updateItems, with
     * anchor set and an in-range select, changes it.
     */
    var selectedPosition = -1

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
        : super(context, attr, defStyle) {
        contentView = LayoutInflater.from(context).inflate(R.layout.capa_no_slot_bottom_go_next_view, this, true)
        selectListLayout = findViewById(R.id.videoTemplateSelectList)
        selectedRecyclerView = findViewById(R.id.itemSelectedRv)
        tipsTv = findViewById(R.id.itemSelectTipsTv)
        goNextView = findViewById(R.id.virtualImageGoNextTv_859)
        selectListLayout?.isClickable = true
        goNextTv = goNextView
        goNextTv?.visibility = View.VISIBLE
        // A tap does nothing until a listener is set.
        goNextView?.setOnClickListener {
            listener?.onGoNextClick()
        }
        selectedRecyclerView?.run {
            adapter = selectedAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(BottomItemDecoration())
            // Drag reordering only, since TouchCallback disables swipes.
            ItemTouchHelper(TouchCallback()).attachToRecyclerView(this)
        }
        // The subscription lives as long as the hosting scope, or forever when the context provides none
        RxBus.observe(EnabledEvent::class.java)
            .`as`(AutoDispose.autoDisposable((context as? ScopeProvider) ?: ScopeProvider.UNBOUND))
            .subscribe({
                // Rebinds every row, so each cover picks up the current selectedPosition.
                selectedAdapter.notifyDataSetChanged()
            }, {
            })
    }

    /**
     * Keeps the view and its adapter on one listener, so go-next, move, delete and tap callbacks
     * all reach the same object.
     */
    fun setListener(listener: BottomActionListener?) {
        this.listener = listener
        selectedAdapter.listener = listener
    }

    /**
     * height is in dp, and 56 is the value updateItems uses for an empty list; it is the only
     * height that posts true. Without anim the content view is resized here, e.g. 136 becomes
     * DisplayUtils.dpToPxInt(136) pixels. With anim the size is left alone and only an
     * EnabledEvent is posted.
     */
    fun setPanelHeight(height: Float, anim: Boolean) {
        contentView?.run {
            if (anim) {
                RxBus.post(EnabledEvent(height == 56f))
            } else {
                layoutParams = layoutParams?.apply {
                    this.height = DisplayUtils.dpToPxInt(height)
                }
                RxBus.post(VisibilityEvent(height == 56f))
            }
        }
    }

    fun getSlidesBtn(): LinearLayout? {
        return null
    }

    fun updateItems(
        items: LinkedList<Item>,
        anim: Boolean = false,
        anchor: Boolean = false,
        select: Int = -1,
        selectableCount: Int = -1,
        source: String? = ""
    ) {
        this.items = items
        // Anchoring needs 0 <= select < items.size; e.g. select 3 on a 3-item list is ignored and
        // the previous selection stays.
        if (anchor && select < items.size && select >= 0) {
            selectedPosition = select
            selectedItem = items[select]
        }
        if (this.items.isNullOrEmpty()) {
            setPanelHeight(56f, anim)
        } else {
            setPanelHeight(136f, anim)
        }
        val size = this.items?.size ?: 0
        // With no items, a fixed label is chosen by source: "chat_album" and "xybridge" each get
        // their own and any other source gets the default. With items, the count is formatted into
        // a string resource picked the same way, e.g. size 3 with source "xybridge" uses
        // capa_edit_go_next_upload with 3.
        val goNextStr = if (size == 0) {
            if (source == "chat_album") "发送" else if (source == "xybridge") "上传" else "下一步"
        } else {
            if (source == "chat_album") context.getString(R.string.capa_edit_go_next_chat, size) else if (source == "xybridge") context.getString(R.string.capa_edit_go_next_upload, size) else context.getString(R.string.capa_edit_go_next, size)
        }
        goNextView?.text = goNextStr
        // A negative selectableCount shows the generic tip; otherwise the count is put into the
        // text.
        if (selectableCount < 0) {
            tipsTv?.setText(R.string.capa_camera_album_selection_text)
        } else {
            tipsTv?.text = "可选" + selectableCount + "张图片"
        }

        // Evaluated before the swap, while the adapter still reports the old count, so growth from
        // 2 rows to 3 asks for a scroll to the end.
        var scroll = selectedAdapter.itemCount < this.items.size
        // Swap the adapter's lists and let DiffUtil dispatch the changes
        val adapter = selectedAdapter
        // DiffCallback ANDs every comparison into this flag, so it ends true only if every pair
        // DiffUtil compared was equal.
        adapter.changed = true
        // oldItems becomes a copy of what the adapter shows now and newItems a copy of the
        // caller's list. Later edits to the caller's list therefore do not reach the adapter until
        // the next update.
        adapter.oldItems.clear()
        adapter.oldItems.addAll(adapter.newItems)
        adapter.newItems.clear()
        adapter.newItems.addAll(this.items)
        DiffUtil.calculateDiff(adapter.DiffCallback(adapter.oldItems, adapter.newItems)).dispatchUpdatesTo(adapter)
        // An anchored update keeps the current scroll position; the scroll is posted to the view's
        // queue and reads itemCount when it runs.
        if (scroll && !anchor) {
            selectedRecyclerView?.post { selectedRecyclerView?.scrollToPosition(selectedAdapter.itemCount - 1) }
        }
    }

    /**
     * The move is announced before newItems is reordered; e.g. moving from 0 to 2 on [A, B, C]
     * leaves [B, C, A]. Only the adapter's list changes, not items.
     */
    fun moveItem(from: Int, to: Int) {
        selectedAdapter.notifyItemMoved(from, to)
        val movedItems = selectedAdapter.newItems
        val item = movedItems[from]
        movedItems.remove(item)
        movedItems.add(to, item)
    }

    /**
     * Bounds are checked against items, which matches the adapter's list after updateItems.
     */
    fun refreshItem(position: Int) {
        if (position >= 0 && position < items.size) {
            selectedAdapter.notifyItemChanged(position)
        }
    }

    inner class BottomViewAdapter(context: Context) : RecyclerView.Adapter<BottomViewAdapter.Holder>() {
        /**
         * The view's context must be an Activity, because the cast runs on the first bind.
         */
        private val holderLazy by lazy { MediaThumbnailLoader(context as android.app.Activity) }
        var listener: BottomActionListener? = null
        var changed = false
        val oldItems = LinkedList<Item>()
        val newItems = LinkedList<Item>()

        /**
         * Both checks use equality, so an equal item is kept in place and any other pair is
         * treated as a removal plus an insertion.
         */
        inner class DiffCallback(val oldList: LinkedList<Item>, val newList: LinkedList<Item>) : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val same = oldList[oldItemPosition] == newList[newItemPosition]
                return same.also { changed = changed && it }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val same = oldList[oldItemPosition] == newList[newItemPosition]
                return same.also { changed = changed && it }
            }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.capa_preview_item_entrance_bottom, parent, false)
            )
        }

        override fun getItemCount(): Int = newItems?.size ?: 0

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val data = newItems?.get(position) ?: return
            MediaThumbnailLoader.loadThumbnail(holderLazy, data, holder.itemView.findViewById<SimpleDraweeView>(R.id.itemEntranceBottom))
            // Elapsed time is shown only for gif items. The duration is divided by 1000 and
            // formatted as seconds, and one leading zero is dropped when the text is longer than
            // four characters, e.g. 65 gives "01:05", shown as "1:05".
            if (data.gif) {
                holder.itemView.findViewById<TextView>(R.id.durationTV).text = DateUtils.formatElapsedTime(data.retrieveDuration() / 1000)?.run {
                    if (startsWith("0") && length > 4) substring(1) else this
                }
                holder.itemView.findViewById<View>(R.id.durationTV).setVisible()
            } else {
                holder.itemView.findViewById<View>(R.id.durationTV).setGone()
            }
            // The highlight is set only when a row is bound, which is why EnabledEvent rebinds
            // everything.
            holder.itemView.findViewById<View>(R.id.coverView)?.isSelected = position == selectedPosition
            holder.itemView.findViewById<ImageView>(R.id.deleteIcon).setOnClickListener {
                listener?.onItemDeleted(data)
            }
            holder.itemView.findViewById<XYImageView>(R.id.itemEntranceBottom).setOnClickListener {
                listener?.onItemClick(data)
            }
            // Tracking is bound when there is no page config or when its isSingleClickPreview is
            // not false.
            if (MaterialSelectState.pageConfig?.isSingleClickPreview != false) {
                ClickTracker.bind(holder.itemView.findViewById<View>(R.id.itemEntranceBottom), TrackLite.TrackAction.CLICK, 3937) {
                    data
                }
            }
        }
    }

    inner class BottomItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the right edge gets a gap, so the last item keeps one as well.
            outRect.right = context.resources.getDimensionPixelSize(com.lorvodex.widgets.R.dimen.xhs_theme_dimension_10)
        }
    }

    /**
     * Inflates capa_item_entrance_bottom_holder rows and binds nothing into them; its count is the
     * size of its own items list.
     */
    inner class BottomHolderAdapter : RecyclerView.Adapter<BottomHolderAdapter.Holder>() {

        val items = LinkedList<Item>()

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.capa_item_entrance_bottom_holder, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
        }
    }

    inner class TouchCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Dragging is allowed in all four directions; the swipe flags are 0.
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Positions are only reported here and no list is reordered. Returning true tells
            // ItemTouchHelper the move was accepted.
            val fromPosition = viewHolder.layoutPosition
            val toPosition = target.layoutPosition
            listener?.onItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun isLongPressDragEnabled(): Boolean = true

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Idle means the drag ended, and clearView restores the scale, so nothing more is
            // done.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                return
            }
            viewHolder?.run {
                // Enlarges the picked-up row by 10% over 100 ms; clearView reverses it.
                ViewCompat.animate(viewHolder.itemView).setDuration(100)
                    .scaleX(1.1f).scaleY(1.1f).start()
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Keep the dragged item inside the list's vertical bounds
            var childScrollDir = dY
            // Example: recycler height 100, item height 80, top 10, dY 20 gives endY 110, so dY is
            // clamped to 100 − 80 − 10 = 10. A negative startY pins the item's top to 0.
            val startY = viewHolder.itemView.top + dY
            val endY = startY + viewHolder.itemView.height

            if (startY < 0) {
                childScrollDir = (-viewHolder.itemView.top).toFloat()
            } else if (endY > recyclerView.height) {
                childScrollDir =
                    (recyclerView.height - viewHolder.itemView.height - viewHolder.itemView.top).toFloat()
            }
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                childScrollDir,
                actionState,
                isCurrentlyActive
            )
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            ViewCompat.animate(viewHolder.itemView).setDuration(100)
                .scaleX(1f).scaleY(1f).start()
        }
    }

    interface BottomActionListener {
        fun onGoNextClick()
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemDeleted(item: Item)
        fun onItemClick(item: Item)
    }
}
