/*
 * Binds the feed's header row. Its four texts come straight from the item's bannerModel, and a tap
 * on the filter area calls the item's own onFilterClick. The binder keeps no state, so each bind
 * rewrites every text and replaces the click listener.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.databinding.FeedHeaderItemBinding
import com.soltarex.feed.model.FeedHeaderItem
import com.drakeet.multitype.ItemViewBinder

/**
 * 头部视图绑定器
 */
class FeedHeaderViewBinder(
): ItemViewBinder<FeedHeaderItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = FeedHeaderItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: FeedHeaderItem) {
        val vh = holder as ViewHolder
        val model = item as FeedHeaderItem
        vh.binding.dateText.text = model.bannerModel.date
        vh.binding.titleText.text = model.bannerModel.title
        vh.binding.subTitleText.text = model.bannerModel.subTitle
        vh.binding.contentText.text = model.bannerModel.content

        // The listener is set again on every bind, so a recycled header calls the onFilterClick of
        // the item it now shows.
        vh.binding.filterLayout.setOnClickListener { model.onFilterClick() }
    }

    class ViewHolder(val binding: FeedHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
}
