/*
 * Media item with a numeric type plus raw data, file id and url; every field defaults to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia(
  val type: BigDecimal? = null,
  val rawData: String? = null,
  val fileId: String? = null,
  val url: String? = null
)
