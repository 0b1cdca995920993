/*
 * Applies each integer animator value to a menu view's margin on a swipe menu layout. It uses the
 * start margin when the layout's third menu exists and is visible, and the end margin otherwise.
 */
package app.chat.display;

import app.upload.SdkHelper;

import android.animation.ValueAnimator;
import android.view.View;

import com.soltarex.chat.utils.IMSwipeMenuLayout;

public final class SwipeMenuWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public SwipeMenuWidthListener(IMSwipeMenuLayout iMSwipeMenuLayout, View view) {
        this.menuLayout = iMSwipeMenuLayout;
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View thirdMenu = this.menuLayout.thirdMenu;
        // The flag starts true and is cleared when the third menu is missing or not VISIBLE, so
        // INVISIBLE and GONE both count as hidden. Visibility is read again on every frame.
        boolean thirdMenuVisible = true;
        if (thirdMenu == null || thirdMenu.getVisibility() != View.VISIBLE) {
            thirdMenuVisible = false;
        }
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
