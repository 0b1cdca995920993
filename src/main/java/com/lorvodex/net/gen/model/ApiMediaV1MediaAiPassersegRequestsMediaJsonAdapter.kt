/*
 * Sets up conversion of the passerseg media model. It builds an options table of four JSON names,
 * a BigDecimal adapter for type and one String adapter from moshi. The String adapter matches the
 * types of rawData, fileId and url.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import json.AnnounceViewState
import json.BaseTask
import json.Moshi

class ApiMediaV1MediaAiPassersegRequestsMediaJsonAdapter(
  moshi: Moshi,
) : BaseTask<ApiMediaV1MediaAiPassersegRequestsMedia>() {
  /**
   * Indexes 0 to 3 follow the constructor order type, rawData, fileId and url.
   */
  private val options: AnnounceViewState = AnnounceViewState.of("type", "rawData", "fileId", "url")

  private val nullableBigDecimalAdapter: BaseTask<BigDecimal?> = moshi.adapter(
      BigDecimal::class.java,
      emptySet(),
      "type",
    )

  private val nullableStringAdapter: BaseTask<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "rawData",
    )

  @Volatile
  private var constructorRef: Constructor<ApiMediaV1MediaAiPassersegRequestsMedia>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiMediaV1MediaAiPassersegRequestsMedia)"
}
