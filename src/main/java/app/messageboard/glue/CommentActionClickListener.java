/*
 * Handles clicks on one action button of a reply's bottom-sheet menu, with the behaviour chosen by
 * which constructor built the listener. The constructor taking a CommentDialogContext sets kind 0.
 * Its click inflates a delete-confirmation dialog whose delete button is wired to a
 * DialogActionClickListener holding the same context, reply and dialog. The constructor taking a
 * FeedDetailComponent sets kind 1. Its click opens a report panel through the first
 * DeepLinkNavigator that ServiceLoader finds, passing the reply's id and user id. In both cases
 * the bottom sheet is dismissed after the action starts.
 */
package app.messageboard.glue;

import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.R;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import java.util.ServiceLoader;

import dialogactions.DialogActionClickListener;

public final class CommentActionClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final FeedDetailReplyCommentData reply;

    public final int kind;

    /**
     * Holds either a CommentDialogContext (kind 0) or a FeedDetailComponent (kind 1), and onClick
     * casts it according to kind.
     */
    public final Object owner;

    public CommentActionClickListener(CommentDialogContext commentDialogContext, FeedDetailReplyCommentData feedDetailReplyCommentData, BottomSheetDialog bottomSheetDialog) {
        kind = 0;
        owner = commentDialogContext;
        reply = feedDetailReplyCommentData;
        dialog = bottomSheetDialog;
    }

    public CommentActionClickListener(FeedDetailReplyCommentData feedDetailReplyCommentData, com.soltarex.feed.widget.FeedDetailComponent feedDetailComponent, BottomSheetDialog bottomSheetDialog) {
        kind = 1;
        reply = feedDetailReplyCommentData;
        owner = feedDetailComponent;
        dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        BottomSheetDialog bottomSheetDialog = dialog;
        FeedDetailReplyCommentData feedDetailReplyCommentData = reply;
        Object obj = owner;
        switch (i) {
            // Reached for kind 1 and for any value other than 0.
            default:
                com.soltarex.feed.widget.FeedDetailComponent feedDetailComponent = (com.soltarex.feed.widget.FeedDetailComponent) obj;
                FeedDetailReplyCommentData feedDetailReplyCommentData2 = feedDetailReplyCommentData;
                BottomSheetDialog bottomSheetDialog2 = bottomSheetDialog;
                // Open the report panel for this comment.
                ServiceLoader loader = ServiceLoader.load(deeplink.router.DeepLinkNavigator.class);
                // If no navigator is found, no panel opens, but the bottom sheet is still
                // dismissed below.
                if (loader != null) {
                    // Only the first provider that ServiceLoader yields is used.
                    deeplink.router.DeepLinkNavigator deepLinkNavigator = (deeplink.router.DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
                    if (deepLinkNavigator != null) {
                        // The link embeds the reply id as the target id and the reply's user id as
                        // the target user id, and is opened with the component's context.
                        deepLinkNavigator.openLink("campusx://rn/c-complain/half-panel?targetType=campus_comment&targetId="
                                + feedDetailReplyCommentData2.getId() + "&targetUserId=" + feedDetailReplyCommentData2.getUserId()
                                + "&background_transparent_v2=true&needNewRootNavigation=true&halfShadowHeight=0.5&halfShadowCorner=24",
                                feedDetailComponent.context);
                    }
                }
                bottomSheetDialog2.dismiss();
                return;
            case 0:
                final FeedDetailReplyCommentData feedDetailReplyCommentData3 = feedDetailReplyCommentData;
                final BottomSheetDialog bottomSheetDialog3 = bottomSheetDialog;
                CommentDialogContext commentDialogContext = (CommentDialogContext) obj;
                // Show the delete dialog.
                int layout = R.layout.feed_detail_delete_comment_dialog;
                Context context = commentDialogContext.context;
                // Inflated with a null parent, so the layout is attached only through setView on
                // the dialog.
                View dialogView = LayoutInflater.from(context).inflate(layout, null);
                Dialog create = new AlertDialog.Builder(context).setView(dialogView).create();
                Window createdDialog = create.getWindow();
                if (createdDialog != null) {
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    createdDialog.setBackgroundDrawableResource(android.R.color.transparent);
                }
                ((TextView) dialogView.findViewById(R.id.content)).setText(context.getString(R.string.delete_leave_message_or_not));
                ((TextView) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(new com.google.android.material.search.DispatchingClickListener(create, 14));
                ((TextView) dialogView.findViewById(R.id.btn_delete)).setOnClickListener(new DialogActionClickListener(2, commentDialogContext, feedDetailReplyCommentData3, create));
                // The confirmation is shown first and then the bottom sheet is dismissed; the
                // reply and context stay reachable through the delete button's listener.
                create.show();
                bottomSheetDialog3.dismiss();
        }
    }
}
