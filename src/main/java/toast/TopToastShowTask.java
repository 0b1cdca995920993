/*
 * Keeps at most one toast on screen at the top of the app window. run first removes whatever
 * TopToast.currentToast holds and cancels its pending hide. It then adds a new ToastView through
 * its window manager, records it as current and animates it in. Finally it schedules the hide on
 * TopToast.mainHandler after duration milliseconds.
 */
package toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.soltarex.utils.view.TopToast;

/**
 * Posted by TopToast.show on the main looper: replaces the toast on screen with a new one at the
 * top of the window, slides it in and hides it again after the duration.
 */
public final class TopToastShowTask implements Runnable {
    public final Context context;
    public final String message;
    public final long duration;
    public final int topOffset;

    public TopToastShowTask(Context context, String message, long duration, int topOffset) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        this.topOffset = topOffset;
    }

    @Override
    public void run() {
        TopToast.ToastView previous = TopToast.currentToast;
        if (previous != null) {
            // Cancelling the old toast's delayed hide stops it from firing later against a view
            // already removed here.
            TopToast.mainHandler.removeCallbacks(previous.dismissAction);
            previous.removeFromWindow();
        }
        TopToast.ToastView toast = new TopToast.ToastView(context, message, topOffset);
        // The window takes neither focus nor touches, so input still reaches the activity below,
        // and its translucent format lets the alpha fade show.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // topOffset is in dp; for example, 12 dp at density 3.0 gives y = 36 px.
        params.y = (int) (topOffset * context.getResources().getDisplayMetrics().density);
        toast.windowManager.addView(toast.rootView, params);
        toast.isShowing = true;
        TopToast.currentToast = toast;
        // Slides and fades from the offset and alpha that ToastView starts with to full opacity in
        // place, over 300 ms.
        toast.rootView.animate().alpha(1f).translationY(0f).setDuration(300L)
                .setInterpolator(new DecelerateInterpolator()).start();
        toast.dismissAction = toast::animateHide;
        // The delay is counted from now, so the 300 ms slide-in falls within duration.
        TopToast.mainHandler.postDelayed(toast.dismissAction, duration);
    }
}
