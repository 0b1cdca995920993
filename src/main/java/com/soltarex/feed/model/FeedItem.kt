/*
 * Wraps one PostModel as a post row in the feed list.
 */
package com.soltarex.feed.model

import com.soltarex.entitys.PostModel

data class FeedItem(
    var post: PostModel = PostModel(),
) : FeedListItem()
