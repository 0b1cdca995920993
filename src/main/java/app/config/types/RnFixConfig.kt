/*
 * Reads an integer A/B switch once, at object initialization, with a default of 0, converted
 * through Number.
 */
package app.config.types

import abtest.AbTestHolder
import com.google.gson.reflect.TypeToken

/**
 * RN 相关的配置项
 */
object RnFixConfig {
    @JvmField
    val ANDR_RN_FIX_MISS_REMOVE_ROOT_VIEW_ENABLE_V2_0: Int = (AbTestHolder.abConfig.getOrCache(
        "andr_rn_fix_miss_remove_root_view",
        object : TypeToken<Int>() {}.type,
        0
    ) as Number).toInt()
}
