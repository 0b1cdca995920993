/*
 * Gson maps the "statements" JSON array and a separate "total" count here.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailStateResponse(
    @SerializedName("statements") val statements: List<FeedDetailStatements>,
    @SerializedName("total") val total: Int
)
