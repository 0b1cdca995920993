/*
 * One click listener shared by three adapters, with kind choosing the branch and the adapter and
 * item cast to the types that branch expects. Kind 0 reports the chosen emoji and its position to
 * the emotion adapter's listener, kind 1 hands a comment to the comment adapter's reply data
 * source, and any other kind passes the position and the holder's image to the picture adapter's
 * click callback.
 */
package chat.emoji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.chat.input.emojipanel.EmotionAdapter;
import com.soltarex.entitys.chat.Emoji;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailCommentPictureAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;


public final class EmotionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int kind;
    public final int position;

    /**
     * Caller must pair kind with matching types: 0 needs EmotionAdapter and Emoji, 1 needs
     * FeedDetailCommentAdapter and FeedDetailCommentData; a mismatch throws ClassCastException
     * only when the click happens.
     */
    public EmotionClickListener(RecyclerView.Adapter adapter2, Object obj, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter2;
        this.item = obj;
        this.position = position;
    }

    /**
     * Fixes kind at 2, which falls into the default branch, and stores the view holder as the
     * item.
     */
    public EmotionClickListener(FeedDetailCommentPictureAdapter pictureAdapter, int position, FeedDetailCommentPictureAdapter.ImageViewHolder holder) {
        this.kind = 2;
        this.adapter = pictureAdapter;
        this.position = position;
        this.item = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object obj = this.item;
        RecyclerView.Adapter adapter2 = this.adapter;
        switch (kind) {
            case 0:
                EmotionAdapter emotionAdapter = (EmotionAdapter) adapter2;
                Emoji emoji = (Emoji) obj;
                emotionAdapter.listener.onEmotionSelected(new EmotionAdapter.EmojiClickBean(emoji, position));
                return;
            case 1:
                FeedDetailCommentAdapter feedDetailCommentAdapter = (FeedDetailCommentAdapter) adapter2;
                FeedDetailCommentData feedDetailCommentData = (FeedDetailCommentData) obj;
                FeedDetailCommentAdapter.ReplyDataSource replyDataSource = feedDetailCommentAdapter.replyDataSource;
                // Nothing happens when no reply data source is set; the picture branch treats a
                // null callback the same way.
                if (replyDataSource != null) {
                    replyDataSource.onCommentUpdated(feedDetailCommentData);
                    return;
                }
                return;
            default:
                FeedDetailCommentPictureAdapter feedDetailCommentPictureAdapter = (FeedDetailCommentPictureAdapter) adapter2;
                FeedDetailCommentPictureAdapter.ImageViewHolder imageViewHolder = (FeedDetailCommentPictureAdapter.ImageViewHolder) obj;
                kotlin.jvm.functions.Function2 function2 = feedDetailCommentPictureAdapter.onPictureViewClick;
                if (function2 != null) {
                    function2.invoke(position, imageViewHolder.image);
                    return;
                }
                return;
        }
    }
}
