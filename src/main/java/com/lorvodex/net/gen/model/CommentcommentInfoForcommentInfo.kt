/*
 * Comment result: optional comment info, toast text and relation-toast flag.
 */
package com.lorvodex.net.gen.model

data class CommentcommentInfoForcommentInfo(
  val commentInfo: CommentCommentInfo? = null,
  /** 评论结果提示语 */
  val toast: String? = null,
  val ironRelationToast: Boolean? = null
)
