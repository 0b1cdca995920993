/*
 * Runs one of four click actions, chosen by kind, and casts the three stored objects to the types
 * that action needs. Kind 0 passes an emoji's on-screen centre to its adapter's callback. Kind 1
 * copies a reply's text to the clipboard and closes a bottom sheet. Kind 2 opens a one-image
 * preview from a message card, and any other kind likes a comment and closes its dialog. The
 * caller must pass first, second and third in the order and types the chosen kind expects, or the
 * click throws ClassCastException.
 */
package app.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.album.api.data.Item;
import com.soltarex.common.config.EmojiModel;
import com.soltarex.feed.detail.adapter.FeedDetailStateEmojiAdapter;
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter;
import com.soltarex.feed.model.AboutMe;
import com.soltarex.feed.model.AboutMeImage;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.utils.view.TopToast;

import album.preview.PreviewLauncher;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import java.util.Collections;

import app.messageboard.glue.CommentDialogContext;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Every value other than 0, 1 and 2 falls into the default
     * branch, which likes a comment.
     */
    public final int kind;
    /**
     * These arguments are stored untyped, and their meaning depends on kind. They are cast only
     * when the click happens.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                FeedDetailStateEmojiAdapter.ViewHolder viewHolder = (FeedDetailStateEmojiAdapter.ViewHolder) first;
                FeedDetailStateEmojiAdapter feedDetailStateEmojiAdapter = (FeedDetailStateEmojiAdapter) second;
                EmojiModel emojiModel = (EmojiModel) third;
                // getLocationOnScreen fills in x and then y of the emoji's top-left corner. Adding
                // half the width and half the height gives its centre: x 100 with width 48 gives
                // 124, using integer division.
                int[] location = new int[2];
                viewHolder.emojiImage.getLocationOnScreen(location);
                Function3 function3 = feedDetailStateEmojiAdapter.onEmojiClick;
                // If no callback is set, the click does nothing.
                if (function3 != null) {
                    function3.invoke(emojiModel, (location[0] + (viewHolder.emojiImage.getWidth() / 2)), (location[1] + (viewHolder.emojiImage.getHeight() / 2)));
                    break;
                }
                break;
            case 1:
                CommentDialogContext dialogContext = (CommentDialogContext) first;
                FeedDetailReplyCommentData commentData = (FeedDetailReplyCommentData) second;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) third;
                // The reply prefix is stripped first, so only the comment body is copied.
                String replyContent = CommentDialogContext.stripReplyPrefix(commentData.getContent());
                Context context = dialogContext.context;
                ((ClipboardManager) context.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("comment", replyContent));
                // Confirms the copy with a top toast before the sheet is dismissed.
                TopToast.show(context, "已复制到剪贴板", 0L, 12);
                bottomSheetDialog.dismiss();
                break;
            case 2:
                AboutMe aboutMe = (AboutMe) first;
                CardMsgAdapter cardMsgAdapter = (CardMsgAdapter) second;
                CardMsgAdapter.CardMsgViewHolder cardMsgViewHolder = (CardMsgAdapter.CardMsgViewHolder) third;
                AboutMeImage aboutMeImage = aboutMe.getImage();
                Activity activity = cardMsgAdapter.getActivity();
                // Wraps the about-me image's URL and size in an Item. The preview then shows it as
                // a one-item list starting at index 0, with the card's image view as the source
                // view.
                Item item = new Item();
                item.setPath(aboutMeImage.getUrl());
                item.width = aboutMeImage.getWidth();
                item.height = aboutMeImage.getHeight();
                Unit unit = Unit.INSTANCE;
                PreviewLauncher.openPreview(activity, Collections.singletonList(item), cardMsgViewHolder.getImageView(), 0, "post");
                break;
            default:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) first;
                FeedDetailReplyCommentData commentData2 = (FeedDetailReplyCommentData) second;
                AlertDialog alertDialog = (AlertDialog) third;
                // Likes the comment under the component's feed id, then dismisses the dialog that
                // offered the action.
                feedDetailComponent.getCommentViewModel().likeComment(6, commentData2.getId(), feedDetailComponent.feedId);
                alertDialog.dismiss();
                break;
        }
    }
}
