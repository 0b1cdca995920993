package com.soltarex.feed.model

// Base class for the different types of items in the feed list
open class FeedListItem
