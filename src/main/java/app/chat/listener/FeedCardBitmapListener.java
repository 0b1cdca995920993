package app.chat.listener;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.soltarex.chat.conversation.adapter.binder.ChatFeedCardViewHolder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * boundKey travels with the holder so the bitmap can be matched against holder.currentImageUrl
 * when it arrives.
 */
public final class FeedCardBitmapListener implements RequestListener<Bitmap> {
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
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        ChatFeedCardViewHolder viewHolder = holder;
        if (kotlin.jvm.internal.Intrinsics.areEqual(viewHolder.getCurrentImageUrl(), boundKey)) {
            kotlinx.coroutines.CoroutineScope scope = viewHolder.getLoadJob();
            // When loadJob is null, the tint task is never created and the bitmap is dropped.
            if (scope != null) {
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (tintScope, continuation) -> ChatFeedCardTintTaskKt.applyFeedCardTint(bitmap, viewHolder, boundKey, continuation));
            }
        }
        return false;
    }
}
