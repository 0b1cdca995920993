/*
 * Post body with a single url that callers must pass; null is allowed.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiMediaV1MediaAiMomentPostRequestBody(
  val url: String?
)
