/*
 * Applies each frame of the preview's entry animator. The animated color becomes the background
 * color, and the animated fraction becomes the alpha of the title bar. The bottom view fades only
 * when the flag is set, and the page indicator only for post sources. The fraction goes from 0 to
 * 1, so these views fade in together while the background darkens.
 */
package app.preview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.soltarex.album.preview.view.MaterialPreviewActivity;

public final class PreviewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup background;
    public final MaterialPreviewActivity activity;
    public final boolean fadeBottomView;

    public PreviewFadeListener(ViewGroup viewGroup, MaterialPreviewActivity materialPreviewActivity, boolean fadeBottomView) {
        this.background = viewGroup;
        this.activity = materialPreviewActivity;
        this.fadeBottomView = fadeBottomView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.background;
        if (view != null) {
            // The cast requires an integer-valued animator such as the ofArgb one that drives this
            // listener.
            view.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
        MaterialPreviewActivity materialPreviewActivity = this.activity;
        View titleLayout = materialPreviewActivity.titleLayout;
        if (titleLayout != null) {
            // getAnimatedFraction includes the interpolator, so the alpha follows the same
            // accelerate-decelerate curve as the color.
            titleLayout.setAlpha(valueAnimator.getAnimatedFraction());
        }
        if (this.fadeBottomView) {
            View bottomView = materialPreviewActivity.bottomView;
            if (bottomView != null) {
                bottomView.setAlpha(valueAnimator.getAnimatedFraction());
            }
        }
        // The source check runs on every frame, so the page indicator only fades when the activity
        // reports a post source.
        if (materialPreviewActivity.isPostSource()) {
            View pageIndicator = materialPreviewActivity.pageIndicator;
            if (pageIndicator != null) {
                pageIndicator.setAlpha(valueAnimator.getAnimatedFraction());
            }
        }
    }
}
