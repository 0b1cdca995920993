/*
 * Request entry with an id, one media, a medias array and a feature. Only id has no default, so
 * every caller must pass it.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests(
  val id: String?,
  val media: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia? = null,
  val medias: Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>? = null,
  val feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
)
