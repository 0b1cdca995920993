/*
 * A feed list item holding banners, with an empty list by default.
 */
package com.soltarex.feed.model

import java.util.ArrayList

data class FeedBannerItem(val banners: List<Banner> = ArrayList()) : FeedListItem()
