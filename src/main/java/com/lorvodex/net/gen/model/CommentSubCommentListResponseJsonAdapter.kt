/*
 * Extends BaseTask for the sub-comment list response. It keeps a helper for the nullable
 * comment-info array and a volatile constructor reference; only toString has a body.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class CommentSubCommentListResponseJsonAdapter(moshi: MoshiFactory) :
    BaseTask<CommentSubCommentListResponse>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableArrayOfCommentCommentInfoAdapter: BaseTask<Array<CommentCommentInfo>?>
  @Volatile
  private var constructorRef: Constructor<CommentSubCommentListResponse>? = null

  /**
   * 51 is 22 wrapper characters plus 29 for the class name, matching the label exactly.
   */
  override fun toString(): String =
      buildString(51) { append("GeneratedJsonAdapter(CommentSubCommentListResponse)") }
}
