/*
 * Media item with a numeric type, raw data, file id and url; all fields default to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class ApiMediaV1MediaAiPassersegRequestsMedia(
  val type: BigDecimal? = null,
  val rawData: String? = null,
  val fileId: String? = null,
  val url: String? = null
)
