/*
 * Callback for an emoji picked in the comment input. It receives the emoji and the input's
 * selection start and end. It launches an EmojiReactionLambda in the lifecycle scope of the
 * component's lifecycle owner, so the work is cancelled when that lifecycle is destroyed.
 */
package com.soltarex.feed.widget;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.common.config.EmojiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class EmojiSelectedHandler implements Function3<EmojiModel, Integer, Integer, Unit> {
    public final FeedDetailComponent component;
    
    // Handle emoji selection in comment input
    @Override
    public final Unit invoke(EmojiModel emoji, Integer selectionStart, Integer selectionEnd) {
        // Unboxing throws NullPointerException if either position is null.
        int start = selectionStart;
        int end = selectionEnd;
        FeedDetailComponent component = this.component;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(component.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmojiReactionLambda(component, emoji, start, end));
        return Unit.INSTANCE;
    }
    
    public EmojiSelectedHandler(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
