/*
 * Extends BaseTask for the alert-button model. It keeps helper fields for each value type used by
 * the model's properties, plus a nullable constructor reference; only toString has a body.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class CommentNoteCommentListDataIllegalInfoAlertMsgButtonsJsonAdapter(moshi: MoshiFactory) :
    BaseTask<CommentNoteCommentListDataIllegalInfoAlertMsgButtons>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableStringAdapter: BaseTask<String?>
  private lateinit var intAdapter: BaseTask<Int>
  @Volatile
  private var constructorRef:
      Constructor<CommentNoteCommentListDataIllegalInfoAlertMsgButtons>? = null

  /**
   * Capacity 74 is the label's exact length: 22 characters of wrapper text plus 52 for the class
   * name, so the builder never grows.
   */
  override fun toString(): String =
      buildString(74) { append("GeneratedJsonAdapter(CommentNoteCommentListDataIllegalInfoAlertMsgButtons)") }
}
