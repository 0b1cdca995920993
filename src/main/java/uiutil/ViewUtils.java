/*
 * Static view helpers: fade or switch views between visible and gone, find a LifecycleOwner by
 * unwrapping a context chain, and set a view's height, bottom padding or top and bottom margins.
 * Fades go through the view's ViewPropertyAnimator with a hardware layer. The non-animated helpers
 * call the same fade methods with animation turned off.
 */
package uiutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.lifecycle.LifecycleOwner;

public final class ViewUtils {

    public static void hideView(View target, boolean animate, long duration, int defaultsMask) {
        // defaultsMask overrides arguments: bit 1 forces no animation, and bit 2 forces a 300 ms
        // duration. A mask of 3 hides at once.
        if ((defaultsMask & 1) != 0) {
            animate = false;
        }
        if ((defaultsMask & 2) != 0) {
            duration = 300L;
        }
        // The fade ends at alpha 0, and HideOnAnimationEndListener then sets GONE and restores
        // alpha.
        if (animate) {
            target.animate().setDuration(duration)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .withLayer()
                    .alpha(0.0F)
                    .setListener(
                            new HideOnAnimationEndListener(target, null)
                    );
        } else {
            target.setVisibility(View.GONE);
        }
    }

    public static void showView(View target) {
        // Animation is off, so the view becomes visible at once and the duration is unused.
        fadeInView(target, false, 300L);
    }

    public static final void fadeInView(View target, boolean animate, long duration) {
        if (animate) {
            // Alpha is set to 0 before VISIBLE, so the view does not flash at full opacity before
            // the fade starts.
            target.setAlpha(0.0F);
            target.setVisibility(View.VISIBLE);
            target.animate()
                    .setDuration(duration)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .withLayer()
                    .alpha(1.0F)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Listeners are removed from the finished animator when it
                                    // ends; visibility and alpha need no change here.
                                    animation.removeAllListeners();
                                }
                            }
                    );
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewVisible(View view, boolean visible) {
        if (visible) {
            fadeInView(view, false, 300L);  // 调用已有的淡入方法
        } else {
            // View.INVISIBLE is 4, so as a mask it sets neither bit 1 nor bit 2. The call hides at
            // once and sets GONE.
            hideView(view, false, 300L, View.INVISIBLE);  // 调用已有的隐藏方法
        }
    }

    public static final void setBottomPadding(int bpadding, ConstraintLayout con) {
        // Only the bottom padding changes; the other three sides keep their current values.
        con.setPadding(con.getPaddingLeft(), con.getPaddingTop(), con.getPaddingRight(), bpadding);
    }

    public static final LifecycleOwner findLifecycleOwner(Context context) {
        Context t = context;
        // Walks base contexts until one is a LifecycleOwner. A ContextThemeWrapper around an
        // AppCompatActivity yields the activity. A null context, or a non-wrapper that is not an
        // owner, returns null.
        while (t != null) {
            boolean match = LifecycleOwner.class.isInstance(t);
            if (match) {
                return (LifecycleOwner) t;
            }
            if (t instanceof ContextWrapper) {
                t = ((ContextWrapper) t).getBaseContext();
            } else
                t = null;
        }
        return null;
    }

    public static final void setViewHeight(int height, View v) {
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // A view without layout params, such as one not yet added to a parent, is left
            // unchanged.
            if (lp != null) {
                lp.height = height;
                v.setLayoutParams(lp);
                v.requestLayout();
            }
        }
    }

    public static final void setBottomMargin(int h, View v) {
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Params without margin support are skipped and nothing changes.
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                // Only the bottom margin is replaced; the left, top and right margins keep their
                // values.
                marginLp.setMargins(marginLp.leftMargin, marginLp.topMargin, marginLp.rightMargin, h);
                v.setLayoutParams(marginLp);
            }
        }
    }
    public static final void setTopMargin(int h, View v) {
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                // Only the top margin is replaced, in the same way as setBottomMargin.
                marginLp.setMargins(marginLp.leftMargin, h, marginLp.rightMargin, marginLp.bottomMargin);
                v.setLayoutParams(marginLp);
            }
        }
    }

}
