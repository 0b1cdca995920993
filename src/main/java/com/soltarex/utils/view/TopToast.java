/*
 * Shows a short message as a toast at the top of the screen. show works out the duration and top
 * offset from a bit mask and posts a TopToastShowTask to a main-thread handler, so the toast is
 * built later and not during the call. ToastView inflates the layout with the text and starts
 * fully transparent and shifted up 200 pixels. animateHide fades and slides it back over 300 ms,
 * and removeFromWindow detaches it. Both methods depend on isShowing and do nothing while it is
 * false.
 */
package com.soltarex.utils.view;

import app.dispatch3.TaskRunnable;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import app.upload.SdkHelper;

import com.soltarex.utils.R;

import toast.TopToastShowTask;

/**
 * 顶部 Toast 工具类
 */
public final class TopToast {
    /**
     * Bound to the main Looper, so posted tasks run on the UI thread whichever thread calls show.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // 当前显示的 Toast
    public static ToastView currentToast;
    
    /**
     * 显示顶部 Toast
     * @param durationMs 显示时长,毫秒
     * @param defaultsMask 默认参数标记: 含 4 时使用 2000 毫秒时长, 含 8 时顶部偏移为 50
     */
    public static void show(Context context, String message, long durationMs, int defaultsMask) {
        // Each mask bit replaces one argument on its own. Mask 4 gives 2000 ms with offset 0, mask
        // 8 keeps durationMs with offset 50, and mask 0 uses durationMs with no offset.
        long duration = (defaultsMask & 4) != 0 ? 2000L : durationMs;
        int topOffset = (defaultsMask & 8) != 0 ? 50 : 0;
        mainHandler.post(new TopToastShowTask(context, message, duration, topOffset));
    }
    
    /**
     * 显示顶部 Toast, 使用默认时长 (2000 毫秒) 和默认顶部偏移 (50): the form Kotlin callers use,
     * the same as show(context, message, 0L, 12).
     */
    public static void show(Context context, String message) {
        show(context, message, 0L, 12);
    }

    /**
     * Toast 视图类
     */
    public static final class ToastView {
        public final WindowManager windowManager;
        public final View rootView;
        public final TextView messageTextView;
        /**
         * Nothing shown here sets this to true. While it is false, animateHide and
         * removeFromWindow return at once.
         */
        public boolean isShowing = false;
        public Runnable dismissAction;
        
        public ToastView(Context context, String message, int topOffset) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            rootView = LayoutInflater.from(context).inflate(R.layout.top_toast_layout, null);
            messageTextView = rootView.findViewById(R.id.tv_message);

            // 设置消息
            messageTextView.setText(message);

            // 初始状态: 隐藏(alpha=0) + 上移(translationY=-200)
            rootView.setAlpha(0f);
            rootView.setTranslationY(-200f);

        }
        
        /**
         * 隐藏动画 -> 移除
         */
        public final void animateHide() {
            if (!isShowing) return;
            // Reverses the starting state set in the constructor, going back to alpha 0 and -200
            // with an accelerating curve.
            rootView.animate()
                    .alpha(0f)
                    .translationY(-200f)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new TaskRunnable(this, 18))
                    .start();
        }
        
        /**
         * 从窗口移除
         */
        public final void removeFromWindow() {
            if (!isShowing) return;
            try {
                // A view with no parent is not attached, so there is nothing to remove.
                if (rootView.getParent() != null) {
                    SdkHelper.setGone(rootView);
                    windowManager.removeViewImmediate(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowing = false;
        }
    }
}
