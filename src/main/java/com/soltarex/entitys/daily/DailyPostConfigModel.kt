/*
 * Gson wrapper holding the list found under the daily_post_configs JSON key.
 */
package com.soltarex.entitys.daily

import com.google.gson.annotations.SerializedName

data class DailyPostConfigModel(
    @SerializedName("daily_post_configs")
    val dailyPostConfigs: List<DailyPostConfig>,
)
