/*
 * Handles each sent comment: it takes the result from its one-shot holder, re-checks whether the
 * user may comment, and plays a predy animation that shows a shortened copy of the comment. The
 * text is cut to a budget of 20 units, where each pendingDrafts key (emoji text) costs 2 and any
 * other character costs 1. One line break goes in near unit 10, and an ellipsis is added if text
 * was cut. The animation variables hold the shortened text under "text" plus the drawable URI of
 * each emoji found in the full comment. Replies with a root comment id also schedule a delayed
 * runnable, and the consumed result is then cleared and the input reset.
 */
package app.messageboard.glue

import app.dispatch.SwitchFunction
import androidx.lifecycle.viewModelScope
import android.view.View
import app.messageboard.coroutine.checkCanCommentCoroutine
import com.lorvodex.utils.XYUtilsCenter
import app.predy.callback.PredyCallbackDelegate
import app.log.AppLogger
import app.view.ViewHelper
import com.imagepicker.SwitchRunnable
import com.soltarex.feed.messageboard.MessageBoardActivity
import com.dalvario.custom.PredyViewLoadOptions
import feed.detail.manager.Holder
import kotlinx.coroutines.launch
import java.util.ArrayList

internal suspend fun MessageBoardActivity.CommentSendCollector() {
    commentViewModel.sendResultFlow.collect { holder ->
        // The holder hands out its content only once
        val t = if (holder.loaded) {
            null
        } else {
            holder.loaded = true
            holder.value
        }
        if (t != null) {
            val viewModel = getMessageBoardViewModel()
            // Re-checks permission for userId in the view model's scope, not this collector's, so
            // the check runs alongside the animation setup.
            viewModel.viewModelScope.launch {
                viewModel.checkCanCommentCoroutine(this@CommentSendCollector.userId)
            }
            var content = t.commentInfo.content
            val emojiMap = mutableMapOf<String, String>()
            val isContentEmpty = content.isEmpty()
            if (!isContentEmpty) {
                // Example with plain text of 30 characters: 11 characters, a newline, 9
                // characters, then "...", for 20 units.
                val maxLength = 20
                val maxVisibleLength = 10
                val builder = StringBuilder()
                var currentLength = 0
                var hasNewline = false
                var index = 0
                while (index < content.length && currentLength < maxLength) {
                    var matchedDraft: String? = null
                    // Takes the first key in map order that matches at this position, not the
                    // longest.
                    for (draftText in pendingDrafts.keys) {
                        if (index + draftText.length <= content.length &&
                            content.substring(index, index + draftText.length) == draftText
                        ) {
                            matchedDraft = draftText
                            break
                        }
                    }
                    if (matchedDraft != null) {
                        // An emoji that would pass unit 10 gets the line break before it. For
                        // example, 9 characters plus an emoji gives 11, so the break goes first.
                        if (!hasNewline && currentLength + 2 > maxVisibleLength) {
                            builder.append('\n')
                            hasNewline = true
                        }
                        currentLength += 2
                        // An emoji that would exceed 20 is dropped whole, never split.
                        if (currentLength > maxLength) {
                            break
                        }
                        builder.append(matchedDraft)
                        index += matchedDraft.length
                    } else {
                        val char = content[index]
                        // The character that reaches unit 11 stays on the first line, and the
                        // break follows it.
                        if (!hasNewline && currentLength == maxVisibleLength) {
                            builder.append(char)
                            builder.append('\n')
                            hasNewline = true
                            currentLength++
                            index++
                        } else {
                            currentLength++
                            if (currentLength > maxLength) {
                                break
                            }
                            builder.append(char)
                            index++
                        }
                    }
                }
                // Adds the ellipsis only when part of the original text was left out.
                if (index < content.length) {
                    builder.append("...")
                }
                content = builder.toString()
            }
            AppLogger.debug("MessageBoardActivity", "截取前内容: ${t.commentInfo.content}")
            AppLogger.debug("MessageBoardActivity", "截取后内容: $content")
            emojiMap["text"] = content
            // Checks the full original text, so emojis cut from the shortened text still get their
            // URIs.
            for ((key, value) in pendingDrafts) {
                if (t.commentInfo.content.contains(key)) {
                    emojiMap[key] = value
                }
            }
            AppLogger.debug("MessageBoardActivity", "emojiMap: $emojiMap")
            val campusPredyView = this@CommentSendCollector.binding.predyView
            val onPredyCallback = SwitchFunction(this@CommentSendCollector, 12)
            val predyView = campusPredyView
            // Sets the callback delegate only on the first send; later sends reuse it.
            if (predyView.delegate == null) {
                predyView.delegate = PredyCallbackDelegate(onPredyCallback)
            }
            ViewHelper.prepareView(campusPredyView)
            val options = PredyViewLoadOptions(
                "https://cdn.example/predy/104102q031n23qm37mg06gp4kj827400000000096lvdco"
            )
            options.extraPlugins = ArrayList()
            options.variables = emojiMap
            predyView.loadAndPlay(options)
            val rootId = t.commentInfo.rootCommentId
            // Only replies, which have a non-empty root comment id, run the 100 ms delayed
            // runnable with the result.
            if (rootId != null && rootId.isNotEmpty()) {
                this@CommentSendCollector.binding.root.postDelayed(
                    SwitchRunnable(1, t, this@CommentSendCollector),
                    100L
                )
            } else {
                AppLogger.debug("MessageBoardActivity", "Post a primary comment")
            }
            // Replaces the consumed result with an empty holder once the send has been handled.
            commentViewModel.sendResult.value = Holder(null)
            resetCommentInput()
        }
    }
}
