package com.soltarex.feed.model

import com.soltarex.entitys.PostModel

/**
 * 详情页数据模型
 */
class FeedDetailItem(
     var detailData: PostModel
)
