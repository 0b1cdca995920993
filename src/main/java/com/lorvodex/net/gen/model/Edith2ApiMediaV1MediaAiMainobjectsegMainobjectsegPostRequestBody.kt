/*
 * Post body wrapping one optional requests object, null by default.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody(
  val requests: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests? = null
)
