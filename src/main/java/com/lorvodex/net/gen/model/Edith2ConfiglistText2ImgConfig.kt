package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * 文生图配置
 *
 */
data class Edith2ConfiglistText2ImgConfig(
    val selectedStylePretchCnt: BigDecimal? = null,
    val unselectedStylePrefetchCnt: BigDecimal? = null,
    val styleConfigs: Array<Edith2ConfiglistStyleConfigs>? = null,
    val topics: Array<Edith2ConfiglistTopic>? = null
)
