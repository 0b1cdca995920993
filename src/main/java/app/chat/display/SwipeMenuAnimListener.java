/*
 * Drives a menu view's margin from an integer animator on a swipe menu layout. On each frame it
 * checks the layout's third menu. When that view exists and is visible, the value becomes the
 * start margin; otherwise it becomes the end margin, so a visibility change mid-animation switches
 * the side that moves.
 */
package app.chat.display;

import app.upload.SdkHelper;

import android.animation.ValueAnimator;
import android.view.View;

import com.soltarex.chat.utils.IMSwipeMenuLayout;

public final class SwipeMenuAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public SwipeMenuAnimListener(IMSwipeMenuLayout iMSwipeMenuLayout, View view) {
        this.menuLayout = iMSwipeMenuLayout;
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or the cast fails.
        View thirdMenu = this.menuLayout.thirdMenu;
        boolean thirdMenuVisible = thirdMenu != null && thirdMenu.getVisibility() == View.VISIBLE;
        View view = this.menuView;
        if (thirdMenuVisible) {
            SdkHelper.setMarginStart((Integer) valueAnimator.getAnimatedValue(), view);
        } else {
            SdkHelper.setMarginEnd((Integer) valueAnimator.getAnimatedValue(), view);
        }
    }

    public final IMSwipeMenuLayout menuLayout;
    public final View menuView;
}
