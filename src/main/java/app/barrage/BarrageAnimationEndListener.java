/*
 * Cleans up after one barrage item's animation ends. It drops the animator from the manager's map
 * and detaches the view when its parent is a ViewGroup. It then removes the view from the
 * manager's list and clears the pending hide work tagged with that view.
 */
package app.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.log.AppLogger;

public final class BarrageAnimationEndListener extends AnimatorListenerAdapter {
    public final BarrageManager manager;
    public final View barrageView;

    public BarrageAnimationEndListener(View barrageView, BarrageManager manager) {
        super();
        this.manager = manager;
        this.barrageView = barrageView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        manager.animators.remove(barrageView);
        ViewParent parent = barrageView.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(barrageView);
        }
        manager.barrageViews.remove(barrageView);
        // Only callbacks and messages posted with this view as their token are cancelled; other
        // work on the handler stays queued.
        manager.hideHandler.removeCallbacksAndMessages(barrageView);
        AppLogger.debug("BarrageManager", "danMu: " + "startBarrageAnimation: danMu animation end");
    }
}
