package com.soltarex.feed.model

import com.soltarex.entitys.daily.feed.BannerModel

/**
 * 信息流头部组件
 */
data class FeedHeaderItem(
    val bannerModel: BannerModel,
    val onFilterClick: () -> Unit
) : FeedListItem()
