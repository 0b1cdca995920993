/*
 * Extends BaseTask for the alert-message model. It holds a string helper, a helper for a nullable
 * array of buttons, and a nullable constructor reference; only toString is implemented.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import json.AnnounceViewState
import json.BaseTask
import json.MoshiFactory

class CommentNoteCommentListDataIllegalInfoAlertMsgJsonAdapter(moshi: MoshiFactory) :
    BaseTask<CommentNoteCommentListDataIllegalInfoAlertMsg>() {
  private lateinit var options: AnnounceViewState
  private lateinit var nullableStringAdapter: BaseTask<String?>
  private lateinit var nullableArrayOfCommentNoteCommentListDataIllegalInfoAlertMsgButtonsAdapter:
      BaseTask<Array<CommentNoteCommentListDataIllegalInfoAlertMsgButtons>?>
  @Volatile
  private var constructorRef:
      Constructor<CommentNoteCommentListDataIllegalInfoAlertMsg>? = null

  /**
   * 67 is 22 wrapper characters plus 45 for the class name, which is exactly the label's length.
   */
  override fun toString(): String =
      buildString(67) { append("GeneratedJsonAdapter(CommentNoteCommentListDataIllegalInfoAlertMsg)") }
}
