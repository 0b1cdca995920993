/*
 * Demo media entry: type, video URL, video info and static cover images.
 */
package com.lorvodex.net.gen.model

data class Edith2AiDemo(
  val type: Int? = null,
  val videoUrl: String? = null,
  val videoInfoV2: String? = null,
  val staticCovers: Array<Edith2ImageUrlInfo>? = null
)
