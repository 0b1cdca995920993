/*
 * Holds one alert button: a required type code, plus optional text and link.
 */
package com.lorvodex.net.gen.model

data class CommentNoteCommentListDataIllegalInfoAlertMsgButtons(
  val type: Int,
  /** 跳转文本 */
  val text: String? = null,
  /** 跳转链接 */
  val link: String? = null
)
