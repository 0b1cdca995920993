package com.soltarex.feed.model

/** The "load more" row at the end of the daily digest. */
class DailyFeedLoadMoreItem : FeedListItem()
