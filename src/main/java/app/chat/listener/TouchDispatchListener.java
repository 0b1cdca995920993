/*
 * Touch listener whose behavior depends on kind. Kind 0 reads the raw touch coordinates for a
 * long-click holder and returns false so normal touch handling continues. Kind 1 wraps a click
 * listener for a barrage view: it asks parents not to intercept while a finger is down or moving,
 * releases that on up or cancel, fires the click on up, and consumes every event. Any other kind
 * returns false.
 */
package app.chat.listener;

import android.view.MotionEvent;
import android.view.View;

import com.soltarex.chat.conversation.adapter.binder.ChatLongClickViewHolder;

import app.barrage.BarrageManager;
import app.log.AppLogger;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                ChatLongClickViewHolder chatLongClickViewHolder = (ChatLongClickViewHolder) this.target;
                motionEvent.getRawX();
                chatLongClickViewHolder.getClass();
                motionEvent.getRawY();
                return false;
            case 1:
                View.OnClickListener onClickListener = (View.OnClickListener) this.target;
                int action = motionEvent.getAction();
                // Action values follow MotionEvent: 0 is down, 1 is up, 2 is move and 3 is cancel;
                // any other action changes nothing but is still consumed.
                if (action == 0) {
                    BarrageManager.requestDisallowInterceptOnParents(view, true);
                    AppLogger.debug("BarrageManager", "弹幕触摸按下事件");
                } else if (action == 1) {
                    AppLogger.debug("BarrageManager", "弹幕触摸抬起事件");
                    BarrageManager.requestDisallowInterceptOnParents(view, false);
                    // The click fires here on every up because returning true consumes the whole
                    // gesture, so the view's own click handling never runs.
                    onClickListener.onClick(view);
                } else if (action != 2) {
                    if (action == 3) {
                        BarrageManager.requestDisallowInterceptOnParents(view, false);
                    }
                } else {
                    BarrageManager.requestDisallowInterceptOnParents(view, true);
                }
                return true;
            default:
                // Kind 2 is BaseCaptchaLayout's (the risk-control SDK's captcha panel, which stays
                // out, see its reason): ((BaseCaptchaLayout) target).onCaptchaTouch(view, event).
                // Only that class makes this kind.
                return false;
        }
    }
}
