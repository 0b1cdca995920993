/*
 * One AnimatorUpdateListener class serves several animations, and the type fixed at construction
 * chooses how each animated value is written onto the target view. Each frame casts the target to
 * the view class its branch expects. A listener built with a mismatched type and view therefore
 * fails with ClassCastException on the first update.
 */
package app.preview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltarex.album.preview.view.SmartTouchLayout;
import com.soltarex.chat.conversation.widget.GroupAnnouncementBanner;
import com.lorvodex.widgets.XYImageView;

import app.upload.SdkHelper;

/**
 * Animator update listener; the type selects which view and property are animated.
 */
public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View target;

    public MultiAnimatorUpdateListener(View target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (type) {
            case 0:
                SmartTouchLayout layout = (SmartTouchLayout) target;
                // Any real fraction passes one of the two comparisons, so the threshold test
                // decides. The inverted fraction, 1 minus progress, recolors the parent only while
                // it is below layout.threshold.
                if (0.0f < valueAnimator.getAnimatedFraction() || valueAnimator.getAnimatedFraction() < 1.0f) {
                    float fraction = 1.0f - valueAnimator.getAnimatedFraction();
                    if (fraction < layout.threshold) {
                        ((ViewGroup) layout.getParent()).setBackgroundColor(SmartTouchLayout.colorForFraction(fraction));
                    }
                }
                break;
            case 1:
                GroupAnnouncementBanner container = (GroupAnnouncementBanner) target;
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // The animated value must be an Integer here, and also in the branches for type 2
                // and the default, so an int animator is expected.
                layoutParams.height = (int) valueAnimator.getAnimatedValue();
                container.setLayoutParams(layoutParams);
                break;
            case 2:
                SdkHelper.setMarginStart((Integer) valueAnimator.getAnimatedValue(), target);
                break;
            case 3:
                XYImageView imageView = (XYImageView) target;
                // Type 3 expects a float animator and applies the same value to both scale axes,
                // so the image keeps its aspect ratio.
                float newScale = (float) valueAnimator.getAnimatedValue();
                ((View) imageView).setScaleX(newScale);
                imageView.setScaleY(newScale);
                break;
            // Every type other than 0 to 3 ends here. The value is negated, so an animated 120
            // sets topMargin to -120 and shifts the container up. The container's layout params
            // must be ConstraintLayout params.
            default:
                FrameLayout imageContainer = (FrameLayout) target;
                int newMarginTop = -(int) valueAnimator.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) imageContainer.getLayoutParams();
                layoutParams2.topMargin = newMarginTop;
                imageContainer.setLayoutParams(layoutParams2);
                break;
        }
    }
}
