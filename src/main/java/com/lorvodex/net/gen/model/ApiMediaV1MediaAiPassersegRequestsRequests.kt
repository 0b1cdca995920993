/*
 * Request entry whose four fields all default to null; medias holds passerseg media items.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiPassersegRequestsRequests(
  val id: String? = null,
  val media: ApiMediaV1MediaAiPassersegRequestsMedia? = null,
  val medias: Array<ApiMediaV1MediaAiPassersegRequestsMedia>? = null,
  val feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
)
