/*
 * Holds a post's optional group component, which is null when the JSON has no group key.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.feed.FeedDetailGroupModel

data class PostComponentsModel(
    @SerializedName("group") val group: FeedDetailGroupModel? = null,
)
