/*
 * Starts a Lottie view from progress 0 when it is attached to a window, then unregisters itself so
 * that later attaches do not restart it. Any exception, including the view not being a
 * LottieAnimationView, is printed and reported through dispatchAnimationEvent with the stored view
 * and config. In that case the listener stays registered until detach removes it.
 */
package app.lottie.bridge;

import android.view.View;

import app.helper.AppHelper;

import com.airbnb.lottie.LottieAnimationView;

public final class PlayOnAttachListener implements View.OnAttachStateChangeListener {
    public final LottieAnimationView lottieView;
    public final AnimationViewConfig delegate;

    public PlayOnAttachListener(LottieAnimationView lottieView, AnimationViewConfig delegate) {
        this.lottieView = lottieView;
        this.delegate = delegate;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        try {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
            lottieAnimationView.setProgress(0.0f);
            lottieAnimationView.playAnimation();
            lottieAnimationView.removeOnAttachStateChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.dispatchAnimationEvent(this.lottieView, 6, this.delegate);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ((LottieAnimationView) view).removeOnAttachStateChangeListener(this);
    }
}
