package com.soltarex.base.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @Describe: 系统配置
 */
@Keep
data class SystemConfig(
    // 配置
    @SerializedName("configs") var configs: Map<String, String> = mapOf(),
    // 配置 hash
    @SerializedName("config_hash") var configHash: String = "",
    // 要删除的配置项
    @SerializedName("delete") var delete: Array<String> = arrayOf(),
    // 是否批量更新
    @SerializedName("batch_update") var batchUpdate: Boolean = false
)
