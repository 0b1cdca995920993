/*
 * Sets up converting the id-plus-requests model between JSON and Kotlin. It holds an options table
 * of the two JSON names and one adapter per field. Each adapter is fetched from the given moshi
 * instance once, at construction.
 */
package com.lorvodex.net.gen.model

import json.AnnounceViewState
import json.BaseTask
import json.Moshi

class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsJsonAdapter(
  moshi: Moshi,
) : BaseTask<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests>() {
  /**
   * Names follow the model's field order, so index 0 is "id" and index 1 is "requests".
   */
  private val options: AnnounceViewState = AnnounceViewState.of("id", "requests")

  private val stringAdapter: BaseTask<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
    )

  /**
   * The element type is the request-entry class, so entries resolve through the adapter that moshi
   * returns for that class.
   */
  private val arrayOfApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequestsAdapter:
      BaseTask<Array<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>?> = moshi.adapter(
      Array<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>::class.java,
      emptySet(),
      "requests",
    )

  override fun toString(): String = "GeneratedJsonAdapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests)"
}
