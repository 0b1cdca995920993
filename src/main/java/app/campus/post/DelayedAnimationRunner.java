/*
 * Runs a two-step bounce animation on a view once a check passes, and records the view's position
 * when the sequence ends. run calls the check first and does nothing if it returns false. Before
 * starting, it cancels any animation the shared BounceAnimator still holds, so only one sequence
 * runs through that holder at a time.
 */
package app.campus.post;

import android.animation.AnimatorSet;
import android.view.View;

import app.animation.AnimatorEndListener;
import app.animation.BounceAnimator;
import com.soltarex.post.activity.CampusPostActivity;

import kotlin.jvm.functions.Function0;

/**
 * 延迟动画执行器。
 *
 * 在活动存活时依次执行两段延迟的弹跳动画。
 */
public final class DelayedAnimationRunner implements java.lang.Runnable {
    /**
     * Must return a Boolean; run casts its result, so any other type or null throws.
     */
    public final Function0 check;
    public final CampusPostActivity activity;
    public final View view;
    public final int position;

    public DelayedAnimationRunner(PostActionCallback check, CampusPostActivity activity, View view, int position) {
        this.check = check;
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        Function0 fn = check;
        boolean ok = (boolean) fn.invoke();
        if (ok) {
            CampusPostActivity a = activity;
            BounceAnimator bounceAnimator = (BounceAnimator) a.getLoadingAnimatorHolder().getValue();
            View targetView = view;
            int pos = position;
            PostGroupAnimCallback callback = new PostGroupAnimCallback(pos);
            AnimatorSet existing = bounceAnimator.animatorSet;
            if (existing != null) {
                existing.cancel();
            }
            // The holder's set is cleared and then replaced by the combined set, so a later run
            // can cancel this one.
            bounceAnimator.animatorSet = null;
            AnimatorSet anim1 = BounceAnimator.createBounceAnimator(targetView);
            // The delays apply within the sequence: the first bounce starts 1000 ms after start,
            // and the second starts 1200 ms after the first ends.
            anim1.setStartDelay(1000L);
            AnimatorSet anim2 = BounceAnimator.createBounceAnimator(targetView);
            anim2.setStartDelay(1200L);
            AnimatorSet combined = new AnimatorSet();
            combined.playSequentially(anim1, anim2);
            // The end listener receives the holder and a PostGroupAnimCallback that stores
            // position + 1.
            combined.addListener(new AnimatorEndListener(bounceAnimator, callback));
            bounceAnimator.animatorSet = combined;
            combined.start();
        }
    }
}
