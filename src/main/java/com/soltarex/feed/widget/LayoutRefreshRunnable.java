/*
 * Runnable posted for feed-detail layout work. It picks its action from kind, and it reads and
 * updates state shared on the FeedDetailComponent.
 */
package com.soltarex.feed.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;

/**
 * Kind 0 scrolls to the comment board, and kind 1 caps the username width. Any other kind scrolls,
 * then opens the comment box (CommentInputShower) in the lifecycle scope while isEditable is set.
 */
public final class LayoutRefreshRunnable implements Runnable {
    public final int kind;
    public final FeedDetailComponent component;
    
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                // Kind 0 and the default kind both begin with this scroll, bringing the comment
                // board into view.
                component.scrollToCommentBoard();
                break;
            case 1:
                TextView usernameText = component.binding.tvFeedDetailDynamicUsername;
                Context context = component.context;
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                FeedMapCommonComponentBinding binding = component.binding;
                int buttonWidth = 0;
                if (binding.tvFeedDetailDynamicFriend.isShown()) 
                    buttonWidth = binding.tvFeedDetailDynamicFriend.getMeasuredWidth();
                // The space reserved beside the username is 193 dp in map mode and 131 dp
                // otherwise, converted to pixels with the display density.
                int mapWidth = ((int) ((float) 193 * context.getResources().getDisplayMetrics().density));
                int briefWidth = ((int) ((float) 131 * context.getResources().getDisplayMetrics().density));
                int maxUsernameWidth = 0;
                if (component.isMapMode) 
                    maxUsernameWidth = widthPixels - mapWidth;
                else 
                    maxUsernameWidth = widthPixels - briefWidth;
                // Example: a 1080 px screen at density 3 in brief mode gives 1080 - 393 = 687, and
                // a 150 px friend button leaves 537. The button counts only while it is shown, and
                // a negative result is clamped to 0.
                maxUsernameWidth = (maxUsernameWidth - buttonWidth);
                if (maxUsernameWidth < 0) 
                    maxUsernameWidth = 0;
                usernameText.setMaxWidth(maxUsernameWidth);
                break;
            default:
                component.scrollToCommentBoard();
                if (component.isEditable) {
                    // The detail opened with showKeyboard: the comment box opens as the send-comment text's
                    // click opens it (CommentInputShower).
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(component.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CommentInputShower(component, null));
                    // Clearing the flag right after the launch means the comment box opens once. A
                    // later run of this kind only scrolls.
                    component.isEditable = false;
                }
                break;
        }
    }
    
    public LayoutRefreshRunnable(FeedDetailComponent component, int kind) {
        super();
        this.kind = kind;
        this.component = component;
    }
}
