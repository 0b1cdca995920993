/*
 * Gson-mapped dish summary holding a recommend ratio plus recommended and not-recommended dish
 * name lists, each defaulting to zero or empty.
 */
package com.soltarex.feed.poi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PoiSummaryDishInfo(
    @SerializedName("recommend_ratio")
    val recommendRatio: Float = 0f,
    @SerializedName("recommend_dishes")
    val recommendDishes: List<String> = emptyList(),
    @SerializedName("not_recommend_dishes")
    val notRecommendDishes: List<String> = emptyList()
)
