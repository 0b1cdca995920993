/*
 * Model pairing an optional id with an optional array of passerseg request entries.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiPassersegRequests(
  val id: String?,
  val requests: Array<ApiMediaV1MediaAiPassersegRequestsRequests>?
)
