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
    public static final void fadeIn(View view, long j) {
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0f) {
            return;
        }
        view.animate()
                .alpha(1.0f)
                .setDuration(j)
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
     * i is a mask of defaulted arguments. Bit 1 forces z to false and bit 2 forces j to 300. With
     * a mask of 4 neither bit is set, so z and j are used as passed.
     */
    public static void hideOrGone(View view, boolean z, long j, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            j = 300;
        }
        // ViewPropertyAnimator starts on its own on the next frame, so no start() call is needed
        // here. This branch does not change visibility itself.
        if (z) {
            view.animate()
                    .setDuration(j)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .withLayer()
                    .alpha(0.0f)
                    .setListener(new HideOnEndListener(view, null));
            return;
        }
        // Without animation the view is removed from layout at once, and j is ignored.
        view.setVisibility(View.GONE);
    }

    /**
     * i is in pixels. Nothing changes if textView or its layout params are null, or if the params
     * are not MarginLayoutParams. The other three margins are kept.
     */
    public static final void setBottomMargin(int i, TextView textView) {
        ViewGroup.LayoutParams layoutParams;
        if (textView == null || (layoutParams = textView.getLayoutParams()) == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, i);
        }
    }

    /**
     * Same rules as setBottomMargin, but only the top margin changes.
     */
    public static final void setTopMargin(int i, View view) {
        ViewGroup.LayoutParams layoutParams;
        if (view == null || (layoutParams = view.getLayoutParams()) == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, i, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        }
    }

    /**
     * With z true, alpha is reset to 0 before the view becomes VISIBLE, so it does not show at its
     * old alpha before fading in.
     */
    public static final void fadeShow(View view, boolean z, long j) {
        if (z) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .setDuration(j)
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
     * Neither branch animates. The mask 4 keeps z false, so the 300 ms is never used.
     */
    public static void showOrHideDefault(View view, boolean z) {
        if (z) {
            fadeShow(view, false, 300L);
        } else {
            hideOrGone(view, false, 300L, 4);
        }
    }
}
