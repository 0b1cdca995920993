/*
 * Detaches the given image view from the binding's root view once the animator it is attached to
 * finishes.
 */
package feed.detail.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.lorvodex.widgets.XYImageView;

public final class RemoveViewOnEndListener extends AnimatorListenerAdapter {

    public final FeedMapCommonComponentBinding binding;
    public final XYImageView imageView;

    public RemoveViewOnEndListener(FeedMapCommonComponentBinding binding, XYImageView imageView) {
        this.binding = binding;
        this.imageView = imageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the view is removed whether the
        // animation completes or is cancelled.
        this.binding.rootView.removeView(this.imageView);
    }
}
