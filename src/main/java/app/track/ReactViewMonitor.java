package app.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvodex.utils.core.ScreenUtils;
import com.lorvodex.xhsreactnative.view.XhsReactView;
import unnamed.LifecycleLogUtils;


/**
 * Monitors ReactView visibility through polling.
 * Calculates boundaries from the status bar height, a 44dp top area and a 50dp bottom offset.
 */
public final class ReactViewMonitor {
    public ProgressCallback listener;
    public final ReactViewVisibilityPoller poller;
    public final Handler handler;
    /**
     * Set once text is detected or the 10 s limit passes, which stops further re-posting.
     */
    public boolean found;
    public final int topBoundary;
    public final int bottomOffset;
    public final int screenHeight;

    public ReactViewMonitor(long startTimeMillis, XhsReactView rootView) {
        Context context = rootView.getContext();
        int statusBarHeight = 0;

        // Calculate status bar height
        if (context != null) {
            // getIdentifier returns 0 when the dimen is absent, so the height then stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        // Calculate top boundary (status bar + 44dp)
        this.topBoundary = statusBarHeight + (int) LifecycleLogUtils.dipToPixels(1, 44);
        // Text whose top lies within this many pixels of the screen bottom is not counted.
        this.bottomOffset = (int) LifecycleLogUtils.dipToPixels(1, 50);
        this.screenHeight = ScreenUtils.getScreenHeight(rootView.getContext());
        // The main looper makes the poller read views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        // Created last, after the boundaries it reads have been set.
        this.poller = new ReactViewVisibilityPoller(startTimeMillis, this, rootView);
    }
}
