/*
 * Renders one announcement card in a MultiType list. onCreateViewHolder inflates the card layout
 * and checks its required children before wrapping them in the binding. onBindViewHolder fills the
 * time text, the title and an optional cover from the item's info. The time shows as hour and
 * minute when the timestamp falls on the current calendar day, as month and day otherwise, and is
 * blank for a non-positive timestamp. Each bind also replaces the card's click listener so that it
 * holds the item now shown.
 */
package com.soltarex.chat.announce.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.announce.AnnounceItem
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.chat.R
import com.soltarex.chat.databinding.AnnounceLayoutCardBinding
import com.lorvodex.ui.roudview.RoundConstraintLayout
import com.lorvodex.widgets.XYImageView
import java.util.Calendar

/**
 * 每行的 ViewBinder
 */
class AnnounceItemViewBinder : ItemViewBinder<AnnounceItem, RecyclerView.ViewHolder>() {
    /**
     * 每行的 ViewHolder
     */
    class ViewHolder(val binding: AnnounceLayoutCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holders are reused, so every field and the cover's visibility are set on each bind; a branch
     * that skipped one would leave the previous item's value on screen.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AnnounceItem) {
        holder as ViewHolder
        item as AnnounceItem
        holder.binding.apply {
            // The timestamp is read as epoch milliseconds; zero or negative means there is no
            // time, and the text is cleared.
            val time = item.info.timestamp.toLong()
            title.text = if (time <= 0) {
                ""
            } else {
                System.currentTimeMillis()
                val date = Calendar.getInstance()
                val now = Calendar.getInstance()
                date.timeInMillis = time
                // The same-day test compares both year and day of year, so the same date one year
                // earlier still shows as a month and day.
                val nowYear = now.get(Calendar.YEAR)
                val nowDayOfYear = now.get(Calendar.DAY_OF_YEAR)
                val year = date.get(Calendar.YEAR)
                val dayOfYear = date.get(Calendar.DAY_OF_YEAR)
                // Calendar months start at 0, so March gives 2 here and shows as "3月".
                val month = date.get(Calendar.MONTH) + 1
                val dayOfMonth = date.get(Calendar.DAY_OF_MONTH)
                val hour = date.get(Calendar.HOUR_OF_DAY)
                // Minutes are zero-padded to two digits, so 7 becomes "07"; the hour is not
                // padded.
                val minute = String.format("%02d", date.get(Calendar.MINUTE))
                // 当天只显示时间，否则显示月日
                if (nowYear == year && nowDayOfYear == dayOfYear) "$hour: $minute" else "${month}月${dayOfMonth}日"
            }

            // 标题
            subtitle.text = item.info.title.trim()
            // 封面
            val coverUrl = item.info.contentImage
            cover.apply {
                // An empty cover URL hides the view with GONE, so the card keeps no space for it.
                if (coverUrl.isNotEmpty()) {
                    cover.visibility = View.VISIBLE
                    setImageURI(item.info.contentImage)
                } else {
                    cover.visibility = View.GONE
                }
            }
        }
        /**
         * The listener is set again on each bind so the lambda captures this item rather than one
         * bound earlier to the same holder.
         */
        holder.itemView.setOnClickListener {
            holder.binding.toNoticeDetail(item)
        }
    }

    private fun AnnounceLayoutCardBinding.toNoticeDetail(item: AnnounceItem) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.announce_layout_card, group, false)
        // 依次校验布局中必需的子视图，缺失时抛出异常
        var id = R.id.contentContainer
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = R.id.coverImage
            val coverImage = ViewBindings.findChildViewById<XYImageView>(view, id)
            if (coverImage != null) {
                id = R.id.feedCardContainer
                if (ViewBindings.findChildViewById<RoundConstraintLayout>(view, id) != null) {
                    id = R.id.ll_card_content
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.tvTime
                        val tvTime = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvTime != null) {
                            id = R.id.tvTitle
                            val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvTitle != null) {
                                // Only the root, the cover and the two text views are passed on;
                                // the other children are checked for presence but not kept. The
                                // cast needs the layout's root to be a ConstraintLayout.
                                val binding = AnnounceLayoutCardBinding(view as ConstraintLayout, coverImage, tvTime, tvTitle)
                                return ViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
