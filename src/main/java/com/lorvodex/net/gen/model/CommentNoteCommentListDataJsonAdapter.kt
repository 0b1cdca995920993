/*
 * Extends BaseTask for the comment-list data model. It holds helpers for nullable strings, ints,
 * illegal info, and the comment-info array, and a volatile constructor reference; toString returns
 * a fixed label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class CommentNoteCommentListDataJsonAdapter(moshi: MoshiFactory) :
    BaseTask<CommentNoteCommentListData>() {
  /**
   * Each lateinit field throws UninitializedPropertyAccessException if it is read before it is
   * assigned.
   */
  private lateinit var options: AnnounceViewState
  private lateinit var nullableStringAdapter: BaseTask<String?>
  private lateinit var nullableCommentNoteCommentListDataIllegalInfoAdapter:
      BaseTask<CommentNoteCommentListDataIllegalInfo?>
  private lateinit var nullableArrayOfCommentCommentInfoAdapter: BaseTask<Array<CommentCommentInfo>?>
  private lateinit var nullableIntAdapter: BaseTask<Int?>
  @Volatile
  private var constructorRef: Constructor<CommentNoteCommentListData>? = null

  /**
   * Capacity 48 is 22 wrapper characters plus 26 for the class name, so it is sized exactly.
   */
  override fun toString(): String =
      buildString(48) { append("GeneratedJsonAdapter(CommentNoteCommentListData)") }
}
