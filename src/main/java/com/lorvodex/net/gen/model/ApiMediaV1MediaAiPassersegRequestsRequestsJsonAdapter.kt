/*
 * Sets up conversion of the passerseg request entry. It builds four JSON names and four field
 * adapters from moshi, once, at construction. Both media and medias use the passerseg media class,
 * while feature uses the photo3d feature class. A change to any nested class therefore reaches
 * this adapter through the adapter moshi supplies for it.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.Moshi

class ApiMediaV1MediaAiPassersegRequestsRequestsJsonAdapter(
  moshi: Moshi,
) : BaseTask<ApiMediaV1MediaAiPassersegRequestsRequests>() {
  /**
   * Indexes 0 to 3 match the constructor order id, media, medias and feature.
   */
  private val options: AnnounceViewState = AnnounceViewState.of("id", "media", "medias", "feature")

  /**
   * Typed String? to match id, which here is nullable and defaults to null.
   */
  private val nullableStringAdapter: BaseTask<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
    )

  private val nullableApiMediaV1MediaAiPassersegRequestsMediaAdapter:
      BaseTask<ApiMediaV1MediaAiPassersegRequestsMedia?> = moshi.adapter(ApiMediaV1MediaAiPassersegRequestsMedia::class.java, emptySet(),
      "media")

  /**
   * The array element is the same passerseg media class used for the single media field.
   */
  private val nullableArrayOfApiMediaV1MediaAiPassersegRequestsMediaAdapter:
      BaseTask<Array<ApiMediaV1MediaAiPassersegRequestsMedia>?> = moshi.adapter(
      Array<ApiMediaV1MediaAiPassersegRequestsMedia>::class.java,
      emptySet(),
      "medias",
    )

  private val nullableApiSnsV1MediaAiPhoto3dRequestsFeatureAdapter:
      BaseTask<ApiSnsV1MediaAiPhoto3dRequestsFeature?> = moshi.adapter(ApiSnsV1MediaAiPhoto3dRequestsFeature::class.java, emptySet(),
      "feature")

  @Volatile
  private var constructorRef: Constructor<ApiMediaV1MediaAiPassersegRequestsRequests>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiMediaV1MediaAiPassersegRequestsRequests)"
}
