/*
 * Shows the entrance grid of the campus post page from a list of CampusPostEntranceModel items
 * through ListAdapter, which diffs submitted lists with DIFF_CALLBACK. Each item's getItemType
 * picks the row: type 2 becomes a two-slot row built from an Other model's list, and every other
 * type becomes a single main entry. Taps on any main entry, whether standalone or inside a
 * two-slot row, are passed to listener as a CampusPostEntranceMainModel.
 */
package com.soltarex.post.entrance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.widget.ShapeStyle
import app.widget.ShapeType
import com.soltarex.post.R
import com.soltarex.post.model.CampusPostEntranceMainModel
import com.soltarex.post.model.CampusPostEntranceModel
import com.soltarex.post.model.CampusPostEntranceOtherModel
import com.lorvodex.utils.core.DisplayUtils
import com.lorvodex.widgets.XYImageView
import uiutil.ViewUtils
import ext.setGone
import ext.setVisible

/**
 * 发布校园页入口适配器
 */
class CampusPostEntranceAdapter :
    ListAdapter<CampusPostEntranceModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * 主入口子栏目点击，在这里接收数据
     */
    var listener: OnItemClickListener? = null

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CampusPostEntranceModel>() {
            // Identity is only the item type, so any two items of the same type count as the same
            // item and DiffUtil then checks contents to decide on a rebind.
            override fun areItemsTheSame(
                oldItem: CampusPostEntranceModel,
                newItem: CampusPostEntranceModel
            ): Boolean = oldItem.getItemType() == newItem.getItemType()

            override fun areContentsTheSame(
                oldItem: CampusPostEntranceModel,
                newItem: CampusPostEntranceModel
            ): Boolean {

                // Main entries compare by id alone; a changed name or icon with the same id is
                // treated as unchanged.
                if (oldItem is CampusPostEntranceMainModel && newItem is CampusPostEntranceMainModel) {
                    return oldItem.id == newItem.id
                }

                // Two-slot rows match when their list sizes match and, if non-empty, their first
                // elements are equal; the second element is not compared. Mixed or other model
                // types always count as changed.
                if (oldItem is CampusPostEntranceOtherModel && newItem is CampusPostEntranceOtherModel) {
                    return oldItem.list.count() == newItem.list.count()
                            && (oldItem.list.isEmpty() || oldItem.list[0] == newItem.list[0])
                }

                return false
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getItemType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 2 gets the two-slot layout; 1 and any other value fall back to the main layout.
        val holder = when (viewType) {
            2 -> {
                val view = layoutInflater.inflate(R.layout.post_entrance_other_item, parent, false)
                EntranceOtherViewHolder(view)
            }

            1 -> {
                val view = layoutInflater.inflate(R.layout.post_entrance_main_item, parent, false)
                EntranceMainViewHolder(view)
            }

            else -> {
                val view = layoutInflater.inflate(R.layout.post_entrance_main_item, parent, false)
                EntranceMainViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast in each branch relies on the holder type matching the model class: main holders
        // need a CampusPostEntranceMainModel and two-slot holders a CampusPostEntranceOtherModel,
        // otherwise the cast throws.
        val item = getItem(position)
        when {
            holder is EntranceMainViewHolder -> {
                val data = item as CampusPostEntranceMainModel
                holder.nameText.text = data.name

                val shapeStyle = ShapeStyle(data.iconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 958)
                XYImageView.applyImageInfo(holder.iconImage, shapeStyle)

                // The activity label is shown only when activity_text is non-empty and type equals
                // "activity"; the icon's top margin then shrinks from 25dp to 15dp to make room
                // for it.
                val currentTitleIsEmpty = data.activity_text.isNotEmpty()
                if (currentTitleIsEmpty && data.type.isNotEmpty() && data.type == "activity") {
                    holder.activityText.visibility = View.VISIBLE
                    holder.activityText.text = data.activity_text
                    data.let { ViewUtils.setTopMargin(DisplayUtils.dpToPxInt(15.0f), holder.iconImage) }
                } else {
                    holder.activityText.visibility = View.GONE
                    data.let { ViewUtils.setTopMargin(DisplayUtils.dpToPxInt(25.0f), holder.iconImage) }
                }
                holder.itemView.setOnClickListener {
                    listener?.onItemClick(data)
                }
            }

            holder is EntranceOtherViewHolder -> {
                val data = item as CampusPostEntranceOtherModel
                // The top slot is filled only from a non-empty list; each element is cast to
                // CampusPostEntranceMainModel, so the first two places of the list must hold that
                // class.
                if (data.list.isNotEmpty()) {
                    holder.nameTop.text = (data.list[0] as CampusPostEntranceMainModel).name
                    val shapeStyle =
                        ShapeStyle((data.list[0] as CampusPostEntranceMainModel).iconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 958)
                    XYImageView.applyImageInfo(holder.iconTop, shapeStyle)
                    val entranceClick = View.OnClickListener {
                        listener?.onItemClick(data.list[0] as CampusPostEntranceMainModel)
                    }
                    holder.itemTop.setOnClickListener(entranceClick)
                }

                // The bottom slot is shown for two or more elements and hidden otherwise; elements
                // past index 1 are never displayed.
                if (data.list.size > 1) {
                    holder.itemBottom.setVisible()
                    holder.nameBottom.text = (data.list[1] as CampusPostEntranceMainModel).name
                    val shapeStyle =
                        ShapeStyle((data.list[1] as CampusPostEntranceMainModel).iconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 958)
                    XYImageView.applyImageInfo(holder.iconBottom, shapeStyle)
                    val entranceClick = View.OnClickListener {
                        listener?.onItemClick(data.list[1] as CampusPostEntranceMainModel)
                    }
                    holder.itemBottom.setOnClickListener(entranceClick)
                } else {
                    holder.itemBottom.setGone()
                }
            }
        }
    }

    inner class EntranceMainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.name)
        val iconImage: XYImageView = itemView.findViewById(R.id.icon)
        val activityText: TextView = itemView.findViewById(R.id.activity_text)
    }

    inner class EntranceOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTop: ConstraintLayout = itemView.findViewById(R.id.itemTop)
        val itemBottom: ConstraintLayout = itemView.findViewById(R.id.itemBottom)
        val nameTop: TextView = itemView.findViewById(R.id.nameTop)
        val nameBottom: TextView = itemView.findViewById(R.id.nameBottom)
        val iconTop: XYImageView = itemView.findViewById(R.id.iconTop)
        val iconBottom: XYImageView = itemView.findViewById(R.id.iconBottom)
    }

    /**
     * 点击事件处理
     */
    interface OnItemClickListener {

        /**
         * Receives the main entry that was tapped, from either holder type.
         */
        fun onItemClick(item: CampusPostEntranceMainModel)
    }
}
