/*
 * Sets up conversion of the passerseg id-plus-requests model. It builds a two-name options table
 * and two field adapters from moshi, once, at construction.
 */
package com.lorvodex.net.gen.model

import json.AnnounceViewState
import json.BaseTask
import json.Moshi

class ApiMediaV1MediaAiPassersegRequestsJsonAdapter(
  moshi: Moshi,
) : BaseTask<ApiMediaV1MediaAiPassersegRequests>() {
  /**
   * Index 0 is "id" and index 1 is "requests", the same order as the constructor.
   */
  private val options: AnnounceViewState = AnnounceViewState.of("id", "requests")

  private val stringAdapter: BaseTask<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
    )

  /**
   * Entries in this array resolve through the adapter moshi returns for the passerseg entry class.
   */
  private val arrayOfApiMediaV1MediaAiPassersegRequestsRequestsAdapter:
      BaseTask<Array<ApiMediaV1MediaAiPassersegRequestsRequests>?> = moshi.adapter(
      Array<ApiMediaV1MediaAiPassersegRequestsRequests>::class.java,
      emptySet(),
      "requests",
    )

  override fun toString(): String = "GeneratedJsonAdapter(ApiMediaV1MediaAiPassersegRequests)"
}
