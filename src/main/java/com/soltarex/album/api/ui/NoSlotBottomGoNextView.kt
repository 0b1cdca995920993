/*
 * Shows a horizontal strip of chosen media above a go-next button, and lets the user reorder the
 * strip by dragging. replaceItems copies a new selection into the strip's adapter and diffs it
 * against a snapshot of the old contents. setGoNextEnabled and setGoNextText drive the button. A
 * tap on the selected button runs onNextClick, which sends the tracking event and hands the
 * adapter's list to onSelectionConfirmed. Drags go through TouchCallback, which enlarges the held
 * item, keeps it vertically inside the strip and forwards each move to mListener. The
 * MaterialSelectView selection queries return fixed values here.
 */
package com.soltarex.album.api.ui

import app.album.ui.NoSlotBottomGoNextViewListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import capa.TrackHelper
import app.ui.anim.VibrateUtils
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.MaterialSelectPageCfg
import java.util.LinkedList
import app.log.AppLogger
import select.api.MaterialSelectView
import trackproto.TrackProto
import app.tracker.EventBuilder

open class NoSlotBottomGoNextView @JvmOverloads
constructor(context: Context, attr:AttributeSet ?=null, defStyle : Int = DEFAULT_FLAG)
    : RelativeLayout(context,attr,defStyle),MaterialSelectView{

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // Receives onItemMoved(from, to) during drags and is set through setOnItemInteractListener.
    // This class does not reorder the strip's own list, so keeping that list in step is up to the
    // listener.
    open var mListener : MaterialSelectView.OnItemInteractListener? = null

    open var config = MaterialSelectPageCfg()
    override fun setPageConfig(cfg: MaterialSelectPageCfg) {
        this.config = cfg
    }

    // Always false, so this view never reports itself ready.
    override fun isReady() : Boolean {
        return false
    }
    // Final and fixed: no item has an index here, and setItemSelected below ignores its arguments,
    // so subclasses cannot change either.
    final override fun getSelectedIndex(item: Item): Int?{
        return null
    }

    final override fun setItemSelected(item: Item, isSelected: Boolean) {
        // do nothing
    }

    override fun isSelectionValid(list: LinkedList<Item>) : Boolean {
        return false
    }

    override fun isMultiSelect(): Boolean = true

    // Built and sent on every onNextClick; subclasses override it to report their own page and
    // source.
    open fun getCustomTrack(): EventBuilder {
        return TrackHelper.buildEvent(TrackProto.NoteType.short_note, "default_source_page", "default_capa_source_page")
    }

    /**
     * 底部占位容器
     */
    private val rootView : View? = LayoutInflater.from(context).inflate(R.layout.capa_no_slot_bottom_go_next_view,this,true)
    // Inflating with attachToRoot true returns this view itself, so rootView is this layout and
    // every lookup searches its inflated children. An id missing from the layout leaves its field
    // null, and each use of that field is then skipped.
    @JvmField var selectedRv = rootView?.findViewById<RecyclerView>(R.id.itemSelectedRv)
    // Created on first access, which happens in the init block below. replaceItems and onNextClick
    // both work on this same adapter instance.
    private val selectedAdapterLazy = lazy { NoSlotBottomGoNextViewAdapter(context) }
    private val selectedAdapter : NoSlotBottomGoNextViewAdapter
            get() = selectedAdapterLazy.value
    private var bottomContainer = rootView?.findViewById<LinearLayout>(R.id.bottomContainer)
    protected var tipsTv = rootView?.findViewById<TextView>(R.id.itemSelectTipsTv)
    private var goNextTv = rootView?.findViewById<TextView>(R.id.virtualImageGoNextTv)

    private var goNextTvAlt = rootView?.findViewById<TextView>(R.id.virtualImageGoNextTv_859)

    // Each call hides goNextTv and shows goNextTvAlt before returning it, so every caller,
    // setGoNextText included, also switches which button is visible.
    private fun getGoNextBtn(): TextView? {
        goNextTv?.visibility = View.GONE
        goNextTvAlt?.visibility = View.VISIBLE
        return goNextTvAlt
    }

    private var virtualGoNextLayout: RelativeLayout? = rootView?.findViewById<RelativeLayout>(R.id.rl_virtual_go_next)

    private var goNextTvV2 = rootView?.findViewById<TextView>(R.id.goNextTvV2)

    var selectedItems : LinkedList<Item> ?= null

    open fun onSelectionConfirmed(list: LinkedList<Item>) {
    }

    // selectedItems becomes the adapter's own list rather than a copy, so later replaceItems calls
    // change what it holds.
    fun onNextClick() {
        AppLogger.debug("NoSlotBottomGoNextView", "点击下一步")
        getCustomTrack().send()
        selectedItems = selectedAdapter.items
        selectedItems?.let {
            onSelectionConfirmed(it)
        }
    }

    init {
        selectedRv?.apply {
            adapter = selectedAdapter
            layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            addItemDecoration(BottomItemDecoration())
            // Enables dragging on the strip; TouchCallback below decides the allowed directions
            // and the feedback.
            ItemTouchHelper(TouchCallback()).attachToRecyclerView(selectedRv)
        }
        selectedAdapter.listener = NoSlotBottomGoNextViewListenerAdapter(this)

        virtualGoNextLayout?.apply {
            // Starts disabled; setGoNextEnabled turns it on together with the button's selected
            // state.
            isEnabled = false
            // 按钮不可用时只置灰，可用时进入下一步
            setOnClickListener {
                // The selected flag set by setGoNextEnabled decides between moving on and dimming
                // the button to 40 percent alpha.
                if (getGoNextBtn()?.isSelected == true) {
                    onNextClick()
                } else {
                    getGoNextBtn()?.alpha = 0.4f
                }
            }
        }
        // This button has no selected or enabled check, so every tap goes straight to onNextClick.
        goNextTvV2?.apply {
            setOnClickListener {
                onNextClick()
            }
        }

        tipsTv?.text = context.getString(R.string.capa_need_update_photos, 15)
    }

    // Gives each item the same inset on its left and right, so neighbours sit two insets apart;
    // vertical offsets stay zero.
    inner class BottomItemDecoration : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val dimension = com.lorvodex.widgets.R.dimen.xhs_theme_dimension_4
            outRect.left = context.resources.getDimensionPixelSize(dimension)
            outRect.right = context.resources.getDimensionPixelSize(dimension)
        }
    }

    inner class TouchCallback : ItemTouchHelper.Callback(){

        /**
         * Runs when a drag ends or is cancelled, and shrinks the item back from the 1.1 scale set
         * in onSelectedChanged.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            ViewCompat.animate(viewHolder.itemView)
                .setDuration(100L)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start()
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Allows dragging in all four directions. The swipe flags are 0, so swiping is
            // disabled and onSwiped is not reached.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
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
            // Example: top 10, height 80, list height 100, dY 30 gives downY 120, so the offset
            // becomes 100 - 80 - 10 = 10. Any drag that would push the top above 0 gets the
            // offset that puts its top at 0.
            val upY = viewHolder.itemView.top + dY
            val downY = viewHolder.itemView.height + upY
            //防止拖出屏幕外
            val limitedDY = if (upY < 0) {
                (-viewHolder.itemView.top).toFloat()
            } else if (downY > recyclerView.height) {
                (recyclerView.height - viewHolder.itemView.height - viewHolder.itemView.top).toFloat()
            } else {
                dY
            }

            // Only the vertical offset is clamped; dX passes through unchanged.
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                limitedDY,
                actionState,
                isCurrentlyActive
            )
        }

        override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            super.onSelectedChanged(viewHolder, actionState)
            // The idle state means the drag is over and clearView restores the item. Only the
            // start of a drag gets the vibration and the 1.1 scale.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) return
            if (viewHolder == null) return
            VibrateUtils.vibrate(context, 0L, 6)
            ViewCompat.animate(viewHolder.itemView)
                .setDuration(100L)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .start()
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        //拖动的过程中被调用
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // These are the layout positions of the dragged item and the item under it. Returning
            // true makes ItemTouchHelper treat the move as done.
            val fromPos = viewHolder.layoutPosition
            val toPos = target.layoutPosition
            mListener?.onItemMoved(fromPos,toPos)
            return true
        }

    }

    /**
     * 是否符合配置文件要求，且能进入下一页的编辑操作
     */
    fun replaceItems(list: LinkedList<Item>): Boolean {
        //是否成功添加，影响 selectedRv 的滑动
        val isSuccess = selectedAdapter.itemCount < list.size
        //判断是否选中 多选或者不多选有选中 都可以进入下一步编辑
        val adapter = selectedAdapter
        // changed starts true, and DiffCallback clears it on the first unequal pair it compares.
        // canGoNext is therefore true only when every compared pair matched; a diff that compares
        // no pairs, such as one from an empty strip, leaves it true.
        adapter.changed = true
        val oldItems = adapter.oldItems
        // items is refilled in place below, so its current contents are copied into oldItems first
        // to give the diff a separate old list.
        oldItems.clear()
        val items = adapter.items ?: LinkedList()
        oldItems.addAll(items)
        items.clear()
        items.addAll(list)
        // Dispatching the diff sends precise insert, remove and move notifications instead of a
        // full refresh.
        DiffUtil.calculateDiff(adapter.DiffCallback(oldItems, items)).dispatchUpdatesTo(adapter)
        val canGoNext = adapter.changed
        // isSuccess is true when the new list is longer than the old count, for example 2 items
        // replaced by 3. The scroll is posted so it runs after the inserted rows are laid out.
        if (isSuccess) {
            selectedRv?.post {
                selectedRv?.smoothScrollToPosition( selectedAdapter.itemCount)
            }
        }
        return  canGoNext
    }

    // Keeps the button's selected flag, the layout's enabled flag and the alpha (1.0 or 0.4) in
    // step. The click handler in init reads the selected flag.
    fun setGoNextEnabled(isEnabled: Boolean) {
        getGoNextBtn()?.isSelected = isEnabled
        virtualGoNextLayout?.isEnabled = isEnabled
        getGoNextBtn()?.alpha = if (isEnabled) 1.0f else 0.4f
    }

    fun setGoNextText(textStr: String) {
        // The visibility of bottomContainer picks the target. When the container is visible, the
        // text goes to the alternate button; otherwise, including when the container is missing,
        // it goes to goNextTvV2.
        val isV1 = bottomContainer?.visibility == View.VISIBLE
        if (isV1) {
            getGoNextBtn()?.text = textStr
        } else {
            goNextTvV2?.text = textStr
        }
    }

    /**
     *  监听器
     */
    override fun setOnItemInteractListener(listener: MaterialSelectView.OnItemInteractListener?) {
        mListener = listener
    }

    // Reports a fixed bottom padding of 200 to the picker.
    override fun getRecyclerViewBottomPadding(): Int = 200
}
