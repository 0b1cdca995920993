/*
 * Holds the shared toast state and the toast wrappers. Static fields keep the placement (-1
 * meaning unset), the current ToastController, the theme mode and its lock, and the activity-name
 * sets that force light or dark styling; the toast runnables read and write these fields.
 * SystemToast shows a platform Toast after replacing its internal context through reflection.
 * WindowToast instead adds the toast's view to the top activity's WindowManager 200 ms after show,
 * and removes it 1700 ms later or when an activity is destroyed.
 */
package widgets.toast;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.widgets.R;
import com.lorvodex.widgets.toast.SafeToastContext;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

public final class ToastUtils {

    /**
     * The three placement fields start at -1, the "unset" sentinel that the runnables test before
     * calling setGravity.
     */
    public static int gravity = -1;
    public static int xOffset = -1;
    public static int yOffset = -1;
    /**
     * Each new toast cancels the previous value here before replacing it.
     */
    public static ToastController currentToast;
    public static ToastThemeMode currentMode;
    public static boolean themeLocked;
    public static final float minToastHeight = 40.0f;
    /**
     * These sets are compared with ComponentName.getShortClassName() of the top activity. Matching
     * forces the light or dark theme regardless of the app setting.
     */
    public static final HashSet<String> lightModeActivities;
    public static final HashSet<String> darkModeActivities;
    /**
     * AttachStateListener updates this each time a window toast's view is attached.
     */
    public static volatile Long lastAttachTime;

    static {
        currentMode = ToastThemeMode.NORMAL_MODEL;
        themeLocked = false;
        String[] s = new String[1];
        s[0] = "com.lorvodex.matrix.videofeed.ui.VideoFeedActivityV2";
        lightModeActivities = new HashSet(Arrays.asList(s));
        s = new String[0];
        darkModeActivities = new HashSet(Arrays.asList(s));
        lastAttachTime = 0L;
    }

    /**
     * The contract every toast wrapper implements. Callers go through show and cancel only, never
     * the underlying Toast directly.
     */
    public interface ToastController {
        void show();

        void cancel();
    }

    /**
     * toast can become null after WindowToast.cancel, so code that reaches the Toast through this
     * field must check for null first.
     */
    public static abstract class BaseToast implements ToastController {
        public Toast toast;

        public BaseToast(Toast toast) {
            this.toast = toast;
        }
    }

    /**
     * Shows a Toast's view as an ordinary window of the top activity, not through the system toast
     * service.
     */
    public static final class WindowToast extends BaseToast {
        public View view;
        public WindowManager windowManager;

        /**
         * One LayoutParams object per wrapper. It is filled in on the main thread just before
         * addView.
         */
        public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        /**
         * This one static listener is shared by all window toasts. When any tracked activity is
         * destroyed, it hides that activity's decor view and cancels whichever toast is current.
         */
        public static final XYUtilsCenter.ActivityDestroyListener activityDestroyListener = new XYUtilsCenter.ActivityDestroyListener() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentToast == null) return;
                activity.getWindow().getDecorView().setVisibility(View.GONE);
                currentToast.cancel();
            }
        };

        /**
         * removeViewImmediate can throw if the view was never added; that exception is swallowed.
         * Clearing all three references makes repeated cancels harmless and makes a pending
         * display runnable return early.
         */
        @Override
        public void cancel() {
            try {
                if (this.windowManager != null) this.windowManager.removeViewImmediate(this.view);
            } catch (Exception ignored) {
            }
            this.view = null;
            this.windowManager = null;
            this.toast = null;
        }

        @Override
        public void show() {
            // Display is delayed 200 ms on the main handler, so a toast cancelled within that
            // window is never added.
            Runnable displayRunnable = new Runnable() {
                @Override
                public final void run() {
                    if (WindowToast.this.toast == null) return;
                    WindowToast.this.view = WindowToast.this.toast.getView();
                    if (WindowToast.this.view == null) return;
                    // The listener registers itself on the view in its constructor, so no
                    // reference needs to be kept.
                    new AttachStateListener(WindowToast.this.view);
                    ContextWrapper topContext = XYUtilsCenter.getCurrentContext();
                    if (!(topContext instanceof Activity)) {
                        Log.e("ToastUtils", "Couldn't get top Activity.");
                        return;
                    }
                    Activity activity = (Activity) topContext;
                    // An activity that is finishing or destroyed is skipped: nothing is added and
                    // no dismissal is scheduled.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        WindowToast.this.windowManager = activity.getWindowManager();
                        WindowManager.LayoutParams layoutParams = WindowToast.this.layoutParams;
                        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
                        // Registering per activity lets the shared destroy listener remove the
                        // toast before the activity's window goes away.
                        XYUtilsCenter.activityTracker.addOnActivityDestroyedListener(activity, activityDestroyListener);
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.format = PixelFormat.TRANSLUCENT;
                        layoutParams.windowAnimations = R.style.Widgets_toast_fade_animation;
                        layoutParams.setTitle("ToastWithoutNotification");
                        // Because the window is neither focusable nor touchable, input still
                        // reaches the activity underneath. The screen is also kept on while the
                        // toast is visible.
                        layoutParams.flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        layoutParams.packageName = XYUtilsCenter.getApplication().getPackageName();
                        layoutParams.gravity = WindowToast.this.toast.getGravity();
                        // 7 and 112 are the FILL_HORIZONTAL and FILL_VERTICAL masks. For example,
                        // Gravity.CENTER (0x11) gives 0x11 & 7 = 1 and 0x11 & 112 = 16, so neither
                        // weight is set.
                        if ((layoutParams.gravity & 7) == 7) {
                            layoutParams.horizontalWeight = 1.0f;
                        }
                        if ((layoutParams.gravity & 112) == 112) {
                            layoutParams.verticalWeight = 1.0f;
                        }
                        layoutParams.x = WindowToast.this.toast.getXOffset();
                        layoutParams.y = WindowToast.this.toast.getYOffset();
                        layoutParams.horizontalMargin = WindowToast.this.toast.getHorizontalMargin();
                        layoutParams.verticalMargin = WindowToast.this.toast.getVerticalMargin();
                        // A failed addView is swallowed, but the dismissal below is still
                        // scheduled, and cancel then tolerates the missing view.
                        try {
                            if (WindowToast.this.windowManager != null)
                                WindowToast.this.windowManager.addView(WindowToast.this.view, layoutParams);
                        } catch (Exception ignored) {
                        }
                        Runnable dismissRunnable = new ToastDismissRunnable(WindowToast.this);
                        // The toast is removed 1700 ms after it is displayed, which is about 1900
                        // ms after show was called.
                        XYUtilsCenter.mainHandler.postDelayed(dismissRunnable, 1700L);
                    } else Log.e("ToastUtils", activity + " is useless");
                }
            };
            XYUtilsCenter.mainHandler.postDelayed(displayRunnable, 200L);
        }

        public WindowToast(Toast toast) {
            super(toast);
        }
    }

    /**
     * A new listener is created for each displayed window-toast view, and it stamps
     * ToastUtils.lastAttachTime on attach. Its callbacks are synchronized on this listener
     * instance only.
     */
    public static final class AttachStateListener implements View.OnAttachStateChangeListener {
        public final View view;

        @Override
        public synchronized void onViewAttachedToWindow(View attachedView) {
            long systemTimeMillis = System.currentTimeMillis();
            long lastAttachTime = ToastUtils.lastAttachTime;
            ToastUtils.lastAttachTime = System.currentTimeMillis();
            System.currentTimeMillis();
        }

        @Override
        public synchronized void onViewDetachedFromWindow(View detachedView) {
            long systemTimeMillis = System.currentTimeMillis();
            ToastController toastController = ToastUtils.currentToast;
        }

        public AttachStateListener(View view) {
            this.view = view;
            // Registration happens in the constructor, so creating the object is enough to start
            // listening.
            this.view.addOnAttachStateChangeListener(this);
        }
    }

    /**
     * Wraps a platform Toast shown by the system. ToastDisplayRunnable chooses it only when
     * notifications are enabled and the SDK is Q or lower.
     */
    public static final class SystemToast extends BaseToast {
        @Override
        public void cancel() {
            this.toast.cancel();
        }

        @Override
        public void show() {
            // Swaps in a SafeToastContext through reflection before showing
            try {
                // The hidden mTN field and its mContext are read from the platform Toast class. If
                // either is missing or inaccessible, the stack trace is printed and the toast is
                // still shown with its original context.
                Class cls = Toast.class;
                Field field = cls.getDeclaredField("mTN");
                field.setAccessible(true);
                Object tn = field.get(this.toast);
                field = field.getType().getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(tn, new SafeToastContext(XYUtilsCenter.getApplication()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.toast.show();
        }

        public SystemToast(Toast toast) {
            super(toast);
        }
    }

}
