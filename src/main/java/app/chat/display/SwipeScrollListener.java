/*
 * Scrolls a swipe menu layout horizontally to each integer the animator produces, keeping the
 * vertical scroll at 0. The animator's range therefore sets the start and end offsets.
 */
package app.chat.display;

import android.animation.ValueAnimator;

import com.soltarex.chat.utils.IMSwipeMenuLayout;

public final class SwipeScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public SwipeScrollListener(IMSwipeMenuLayout iMSwipeMenuLayout) {
        this.menuLayout = iMSwipeMenuLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int iIntValue = (Integer) valueAnimator.getAnimatedValue();
        this.menuLayout.scrollTo(iIntValue, 0);
    }

    public final IMSwipeMenuLayout menuLayout;
}
