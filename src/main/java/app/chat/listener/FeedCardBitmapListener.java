package app.chat.listener;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.soltarex.chat.conversation.adapter.binder.ChatFeedCardViewHolder;

import imageload.ImageLoadListener;

/**
 * boundKey travels with the holder so the bitmap can be matched against holder.currentImageUrl
 * when it arrives.
 */
public final class FeedCardBitmapListener implements ImageLoadListener<Bitmap> {
    public final ChatFeedCardViewHolder holder;
    public final String boundKey;

    public FeedCardBitmapListener(ChatFeedCardViewHolder holder, String boundKey) {
        this.holder = holder;
        this.boundKey = boundKey;
    }

    /**
     * A failed load leaves the card as it is.
     */
    @Override
    public void onLoadFailed(GlideException e) {
        // no-op
    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        ChatFeedCardViewHolder viewHolder = holder;
        if (kotlin.jvm.internal.Intrinsics.areEqual(viewHolder.currentImageUrl, boundKey)) {
            m20.d scope = viewHolder.loadJob;
            // When loadJob is null, the tint task is never created and the bitmap is dropped.
            if (scope != null) {
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatFeedCardTintTask(bitmap, viewHolder, boundKey, null));
            }
        }
    }
}
