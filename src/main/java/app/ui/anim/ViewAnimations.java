package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Static helpers for fading views in and out and for changing one margin. The class holds no
 * state.
 */
public final class ViewAnimations {
    /**
     * Only a view that is currently VISIBLE is faded, to alpha 0 over 250 ms. An INVISIBLE or GONE
     * view is left untouched.
     */
    public static void fadeOut(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.animate()
                .alpha(0.0f)
                .setDuration(250L)
                .withStartAction(new androidx.appcompat.widget.h(view, 8))
                .withEndAction(new androidx.appcompat.app.a_2(view, 8))
                .start();
        }
    }

    /**
     * Returns early when the view is already VISIBLE and fully opaque, so repeated calls do not
     * restart the fade. Otherwise alpha animates from its current value to 1 over j ms. For
     * example, a visible view at 0.5 fades up from 0.5.
     */
    @SuppressLint("CodeCommentMethod")
    public static final void fadeIn(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0f) {
            return;
        }
        view.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .withStartAction(new androidx.room.e(view, 6))
                .start();
    }

    /**
     * Uses the same 250 ms as fadeOut.
     */
    public static void fadeIn(View view) {
        fadeIn(view, 250L);
    }

    /**
     * defaultsMask is a mask of defaulted arguments. Bit 1 forces animate to false and bit 2
     * forces duration to 300. With a mask of 4 neither bit is set, so animate and duration are
     * used as passed.
     */
    public static void hideOrGone(View view, boolean animate, long duration, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            animate = false;
        }
        if ((defaultsMask & 2) != 0) {
            duration = 300;
        }
        // ViewPropertyAnimator starts on its own on the next frame, so no start() call is needed
        // here. This branch does not change visibility itself.
        if (animate) {
            view.animate()
                    .setDuration(duration)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .withLayer()
                    .alpha(0.0f)
                    .setListener(new HideOnEndListener(view, null));
            return;
        }
        // Without animation the view is removed from layout at once, and duration is ignored.
        view.setVisibility(View.GONE);
    }

    /**
     * bottomMargin is in pixels. Nothing changes if textView or its layout params are null, or if
     * the params are not MarginLayoutParams. The other three margins are kept.
     */
    public static final void setBottomMargin(int bottomMargin, TextView textView) {
        ViewGroup.LayoutParams layoutParams;
        if (textView == null || (layoutParams = textView.getLayoutParams()) == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, bottomMargin);
        }
    }

    /**
     * Same rules as setBottomMargin, but only the top margin changes.
     */
    public static final void setTopMargin(int topMargin, View view) {
        ViewGroup.LayoutParams layoutParams;
        if (view == null || (layoutParams = view.getLayoutParams()) == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        }
    }

    /**
     * With animate true, alpha is reset to 0 before the view becomes VISIBLE, so it does not show
     * at its old alpha before fading in.
     */
    public static final void fadeShow(View view, boolean animate, long duration) {
        if (animate) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .setDuration(duration)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .withLayer()
                    .alpha(1.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animator) {
                                    // On end, the finished animator drops all its listeners.
                                    animator.removeAllListeners();
                                }
                            });
            return;
        }
        // Only visibility changes here. Alpha is left as is, so a view previously faded to 0 stays
        // transparent.
        view.setVisibility(View.VISIBLE);
    }

    public static void show(View view) {
        fadeShow(view, false, 300L);
    }

    /**
     * Neither branch animates. The mask 4 keeps animate false, so the 300 ms is never used.
     */
    public static void showOrHideDefault(View view, boolean show) {
        if (show) {
            fadeShow(view, false, 300L);
        } else {
            hideOrGone(view, false, 300L, 4);
        }
    }
}
