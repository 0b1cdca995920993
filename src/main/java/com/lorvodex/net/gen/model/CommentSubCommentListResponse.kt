/*
 * Wraps an optional array of comment info; comments defaults to null.
 */
package com.lorvodex.net.gen.model

data class CommentSubCommentListResponse(
  /** 评论列表 */
  val comments: Array<CommentCommentInfo>? = null
)
