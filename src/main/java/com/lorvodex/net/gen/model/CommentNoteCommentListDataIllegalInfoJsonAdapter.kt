/*
 * Extends BaseTask for the illegal-info model. It keeps separate helpers for nullable and non-null
 * strings and for the nested alert message, plus a volatile constructor reference; only toString
 * is implemented.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class CommentNoteCommentListDataIllegalInfoJsonAdapter(moshi: MoshiFactory) :
    BaseTask<CommentNoteCommentListDataIllegalInfo>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableCommentNoteCommentListDataIllegalInfoAlertMsgAdapter:
      BaseTask<CommentNoteCommentListDataIllegalInfoAlertMsg?>
  private lateinit var nullableStringAdapter: BaseTask<String?>
  private lateinit var stringAdapter: BaseTask<String>
  @Volatile
  private var constructorRef:
      Constructor<CommentNoteCommentListDataIllegalInfo>? = null

  /**
   * Capacity 59 is 22 wrapper characters plus 37 for the class name, the exact label length.
   */
  override fun toString(): String =
      buildString(59) { append("GeneratedJsonAdapter(CommentNoteCommentListDataIllegalInfo)") }
}
