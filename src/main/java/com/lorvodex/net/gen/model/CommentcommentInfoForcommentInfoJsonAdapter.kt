/*
 * Extends BaseTask for the comment-result model. It keeps helpers for nullable comment info,
 * strings and booleans, plus a volatile constructor reference; toString returns a fixed label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class CommentcommentInfoForcommentInfoJsonAdapter(moshi: MoshiFactory) :
    BaseTask<CommentcommentInfoForcommentInfo>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableCommentCommentInfoAdapter: BaseTask<CommentCommentInfo?>
  private lateinit var nullableStringAdapter: BaseTask<String?>
  private lateinit var nullableBooleanAdapter: BaseTask<Boolean?>
  @Volatile
  private var constructorRef: Constructor<CommentcommentInfoForcommentInfo>? = null

  /**
   * Capacity 54 is 22 wrapper characters plus 32 for the class name, so the builder is sized
   * exactly.
   */
  override fun toString(): String =
      buildString(54) { append("GeneratedJsonAdapter(CommentcommentInfoForcommentInfo)") }
}
