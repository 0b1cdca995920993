/*
 * Animator listener that, when the bottom operate view's animation ends, writes a height fixed at
 * construction into the view's layout params and logs a plus-view open or close. One instance
 * serves one target height.
 */
package app.chat.input;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import app.log.AppLogger;

import com.soltarex.chat.input.ChatPageBottomOperateView;

public final class PlusPanelAnimListener extends AnimatorListenerAdapter {
    public final ChatPageBottomOperateView operateView;
    public final int targetHeight;

    public PlusPanelAnimListener(ChatPageBottomOperateView chatPageBottomOperateView, int i) {
        this.operateView = chatPageBottomOperateView;
        this.targetHeight = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ChatPageBottomOperateView chatPageBottomOperateView = this.operateView;
        ViewGroup.LayoutParams layoutParams = chatPageBottomOperateView.getLayoutParams();
        if (layoutParams != null) {
            int i = this.targetHeight;
            layoutParams.height = i;
            // A height of 0 counts as closing and is logged only when the plus view reports open.
            // A height equal to DEFAULT_EMOJI_KEYBOARD_HEIGHT counts as opening. Any other height
            // is applied without a log.
            if (i == 0) {
                if (chatPageBottomOperateView.chatPlusView.isOpen()) {
                    ChatPageBottomOperateView.findChatPlusView(chatPageBottomOperateView).getClass();
                    AppLogger.info("ChatPlusView", "ChatPlusView plusViewClose");
                }
            } else if (i == ChatPageBottomOperateView.DEFAULT_EMOJI_KEYBOARD_HEIGHT) {
                ChatPageBottomOperateView.findChatPlusView(chatPageBottomOperateView).getClass();
                AppLogger.info("ChatPlusView", "ChatPlusView plusViewOpen");
            }
        } else {
            layoutParams = null;
        }
        // Setting the params back, rather than only changing the height field, is what makes the
        // view lay itself out again at the new height.
        chatPageBottomOperateView.setLayoutParams(layoutParams);
    }
}
