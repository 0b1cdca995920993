/*
 * Bundles the Context, the user ids, the feed id, the page size and the comment view model that
 * the comment and reply action dialogs and their listeners share. It also offers a static helper
 * that strips a leading reply prefix from text.
 */
package app.messageboard.glue;

import android.content.Context;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommentDialogContext {

    public final Context context;

    public final String loginUserId;

    public final FeedDetailCommentViewModel viewModel;

    public final int pageSize;

    public final String authorId;

    public final String feedId;

    public CommentDialogContext(MessageBoardActivity context, String loginUserId, String feedId, String authorId, int pageSize, FeedDetailCommentViewModel viewModel) {
        this.context = context;
        this.loginUserId = loginUserId;
        this.feedId = feedId;
        this.authorId = authorId;
        this.pageSize = pageSize;
        this.viewModel = viewModel;
    }

    /**
     * Example: "回复 A: hi " becomes "hi". The name part cannot contain a colon, and the prefix must
     * start the string. Input without the prefix is returned as is, not trimmed.
     */
    public static String stripReplyPrefix(String input) {
        // Drops a leading "回复 name: " prefix and trims the rest.
        Pattern pattern = Pattern.compile("^回复 [^:]+: ");
        Matcher matcher = pattern.matcher(input);
        Matcher matcher2 = matcher;
        int startIndex = 0;
        boolean match = matcher2.find(startIndex);
        if (!match) {
            return input;
        }
        return kotlin.text.StringsKt.trim((CharSequence) input.substring(matcher2.end())).toString();
    }
}
