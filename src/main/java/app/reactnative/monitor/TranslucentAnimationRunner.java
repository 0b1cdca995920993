/*
 * Runnable that plays a translucent page's exit animation and then finishes the page. The
 * animation resource is looked up from the animation type with false as the second argument, the
 * given duration is applied, and the activity finishes when the animation ends. It touches views,
 * so it must run on the main thread.
 */
package app.reactnative.monitor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorvodex.xhsreactnative.ui.XhsReactTranslucentActivity;

public final class TranslucentAnimationRunner implements Runnable {
    public final XhsReactTranslucentActivity activity;
    public final String animationType;
    public final long duration;

    public TranslucentAnimationRunner(XhsReactTranslucentActivity xhsReactTranslucentActivity, String str, long j) {
        this.activity = xhsReactTranslucentActivity;
        this.animationType = str;
        this.duration = j;
    }

    @Override
    public final void run() {
        XhsReactTranslucentActivity xhsReactTranslucentActivity = this.activity;
        Animation loadAnimation = AnimationUtils.loadAnimation(xhsReactTranslucentActivity, XhsReactTranslucentActivity.getAnimationRes(this.animationType, false));
        // setDuration replaces the duration declared in the resource, in milliseconds; for example
        // 300 gives a 300 ms exit whatever the resource says.
        loadAnimation.setDuration(this.duration);
        View rootView = xhsReactTranslucentActivity.getRootView();
        // With no container view there is nothing to animate, so the page finishes at once.
        if (rootView != null) {
            rootView.startAnimation(loadAnimation);
        } else {
            xhsReactTranslucentActivity.finish();
        }
        // The listener is set after startAnimation, on the same Animation object.
        // The page closes once its exit animation ends.
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When a root view exists, this callback is the only place the page is finished.
                xhsReactTranslucentActivity.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
