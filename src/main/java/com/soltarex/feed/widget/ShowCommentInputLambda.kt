/*
 * Focuses the comment board's input and asks the input method manager to show the soft keyboard
 * for it. It returns early instead when the account is unverified and checkVerification returns
 * false.
 */
package com.soltarex.feed.widget

import app.account.AccountUtils
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.log.AppLogger

class ShowCommentInputLambda(private val component: FeedDetailComponent) {
    suspend fun run() {
        // Only unverified accounts reach checkVerification; verified users go straight to focusing
        // the input.
        if (!AccountUtils.isVerified() && !FeedDetailComponent.checkVerification(
                component,
                component.currentPostId,
                "comment"
            )
        ) return
        // showSoftInput acts on a focused view, so focus must be requested first. If the service
        // is not an InputMethodManager, the keyboard step is skipped.
        component.binding.commentBoard.commentInput.requestFocus()
        (component.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
            component.binding.commentBoard.commentInput,
            InputMethodManager.SHOW_IMPLICIT
        )
        AppLogger.debug("FeedDetailComponent", "Show comment input keyboard")
    }

}
