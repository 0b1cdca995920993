/*
 * Holds an optional array of goods id strings, null by default.
 */
package com.lorvodex.net.gen.model

data class Edith2AIDetectResponse(
  val goodsIds: Array<String>? = null
)
