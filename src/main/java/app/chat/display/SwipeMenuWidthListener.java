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
        IMSwipeMenuLayout iMSwipeMenuLayout2 = this.menuLayout;
        View view2 = iMSwipeMenuLayout2.thirdMenu;
        boolean z = true;
        // A missing or not-visible third menu selects the end margin, and this check runs on every
        // frame.
        if (view2 == null || view2.getVisibility() != 0) {
            z = false;
        }
        View view = this.menuView;
        if (z) {
            // The animated value must be an Integer. The third menu's visibility picks which
            // margin receives it.
            SdkHelper.setMarginStart((Integer) valueAnimator.getAnimatedValue(), view);
        } else {
            SdkHelper.setMarginEnd((Integer) valueAnimator.getAnimatedValue(), view);
        }
    }

    public final IMSwipeMenuLayout menuLayout;
    public final View menuView;
}
