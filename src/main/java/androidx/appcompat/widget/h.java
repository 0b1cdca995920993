package androidx.appcompat.widget;

import android.view.View;

/**
 * Shared Runnable that dispatches on d to one posted action (the shrinker's lambda group, left in
 * appcompat's package; not an appcompat class). Written from its callers: kind 8 is the start
 * action of ViewAnimations.fadeOut, which keeps the fading view shown; kind 5 is the preview
 * video's end, which the video page's listener hears (onComplete). The other kinds that the tree
 * makes (3 the SNS login's code input, 4 the live photo cover, 6 the material preview, 14 the
 * message board, 21 the QR scanner's hide) come with their callers; kind 23 is the web page's
 * failed load, which shows its error view; 9 refreshes the chat screen's info after its chat
 * changed, 15 locates the POI page's icon once its map has loaded, 20 relabels the date picker's
 * days.
 */
public final class h implements Runnable {
    public final int d;
    public final Object e;

    public h(Object e, int d) {
        this.d = d;
        this.e = e;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 5: {
                com.soltarex.album.preview.view.CapaLocalVideoPlayView.PlayBackListener listener = ((com.soltarex.album.preview.view.CapaLocalVideoPlayView) this.e).playBackListener;
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
            case 8:
                ((View) this.e).setVisibility(View.VISIBLE);
                return;
            case 9:
                ((com.soltarex.chat.conversation.ChatActivity) this.e).refreshChatInfo();
                return;
            case 14:
                // The message board's emoji animation ended (SwitchFunction 12): its predy view hides.
                ((com.soltarex.feed.messageboard.MessageBoardActivity) this.e).binding.predyView.setVisibility(View.GONE);
                return;
            case 15:
                // The same task as activity.a_2's kind 15, which nothing else makes.
                new androidx.activity.a_2(this.e, 15).run();
                return;
            case 16:
                // The jump to a comment's second reply: the feed detail scrolls to its comment board.
                ((com.soltarex.feed.widget.FeedDetailComponent) this.e).scrollToCommentBoard();
                return;
            case 20:
                ((app.campus.picker.DateTimePickerDialog) this.e).updateDayLabels();
                return;
            case 23:
                ((com.soltarex.webview.activity.WebViewActivity) this.e).binding.stateErrorView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
