/*
 * Turns an edge drag into a swipe-back gesture. Touches go to a ViewDragHelper that is built
 * lazily from touchConfig. Its callback captures only the content view, keeps it between 0 and its
 * width, and watches the 30% threshold. On release it settles the content fully off or back, and
 * computeScroll drives each frame of that settle. Reaching the full width finishes the activity.
 */
package com.lorvodex.xhstheme.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.List;

/**
 * The layout SwipeBackHelper wraps an activity's content in: a drag that starts at a tracked edge
 * moves the content sideways; released past the threshold (or flung) it slides off and the
 * activity finishes, otherwise it slides back. The listeners hear each stage.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * A fraction of the content width: at width 1000, a left of 300 gives 0.3, which counts as
     * past it.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    public Activity activity;
    public List<SwipeBackListener> listeners;
    public final AnnounceViewState touchConfig;

    private View contentView;
    private int edgeFlags;
    private ViewDragHelper dragHelper;
    /**
     * The slop the current helper was built for. -1 matches no setting, and any change to
     * touchConfig.touchSlop rebuilds the helper on the next touch.
     */
    private int dragHelperSlop = -1;
    private int contentLeft;
    /**
     * Set at each crossing, so onScrollOverThreshold fires once until the drag falls back below
     * the threshold.
     */
    private boolean overThreshold;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchConfig = new AnnounceViewState(ViewConfiguration.get(context).getScaledTouchSlop());
    }

    public void setContentView(View view) {
        contentView = view;
    }

    /** Edges a swipe may start from: ViewDragHelper's EDGE_* flags (1 = the left edge). */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        if (dragHelper != null) {
            dragHelper.setEdgeTrackingEnabled(edgeFlags);
        }
    }

    private ViewDragHelper dragHelper() {
        if (dragHelper == null || dragHelperSlop != touchConfig.touchSlop) {
            // ViewDragHelper scales the system slop by 1 / sensitivity.
            float systemSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Example: a system slop of 24 and a touchSlop of 48 give sensitivity 0.5, so the
            // helper's slop becomes 48. A touchSlop of 0 or less keeps the system slop.
            float sensitivity = touchConfig.touchSlop > 0 ? systemSlop / touchConfig.touchSlop : 1f;
            dragHelper = ViewDragHelper.create(this, sensitivity, new DragCallback());
            // A new helper tracks no edges, so the flags are applied again.
            dragHelper.setEdgeTrackingEnabled(edgeFlags);
            dragHelperSlop = touchConfig.touchSlop;
        }
        return dragHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no content or no tracked edge, touches pass through to the children.
        if (contentView == null || edgeFlags == 0) {
            return false;
        }
        return dragHelper().shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null || edgeFlags == 0) {
            return super.onTouchEvent(event);
        }
        dragHelper().processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass puts the content back at 0: keep it where the drag left it.
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a touch that began on a tracked edge captures the content.
            boolean capture = child == contentView && dragHelper.isEdgeTouched(edgeFlags, pointerId);
            if (capture) {
                overThreshold = false;
                if (listeners != null) {
                    for (SwipeBackListener listener : listeners) {
                        listener.onDragStart();
                    }
                }
            }
            return capture;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets ViewDragHelper's slop check count horizontal moves when it
            // decides whether to intercept. 0 turns that off when the left edge is not tracked.
            return (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // At width 1080, a left of -20 becomes 0 and 1200 becomes 1080, so the content only
            // moves right and never past its width.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            int width = changedView.getWidth();
            float percent = width == 0 ? 0f : left / (float) width;
            if (percent >= SCROLL_THRESHOLD && !overThreshold) {
                overThreshold = true;
                if (listeners != null) {
                    for (SwipeBackListener listener : listeners) {
                        listener.onScrollOverThreshold();
                    }
                }
            } else if (percent < SCROLL_THRESHOLD) {
                overThreshold = false;
            }
            // Finishes the activity with no closing animation. The isFinishing check stops later
            // position updates from notifying the listeners or finishing it again.
            if (width > 0 && left >= width && activity != null && !activity.isFinishing()) {
                if (listeners != null) {
                    for (SwipeBackListener listener : listeners) {
                        listener.onSwipeFinished();
                    }
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling goes away and any leftward one comes back. With no velocity the
            // position decides: at width 1000, a left of 350 is past 300, so it settles at 1000.
            boolean away = xvel > 0 || (xvel == 0 && contentLeft > width * SCROLL_THRESHOLD);
            dragHelper.settleCapturedViewAt(away ? width : 0, 0);
            invalidate();
            if (listeners != null) {
                for (SwipeBackListener listener : listeners) {
                    listener.onDragEnd();
                }
            }
        }
    }

    public interface SwipeBackListener {
        void onScrollOverThreshold();

        void onDragEnd();

        void onDragStart();

        void onSwipeFinished();
    }
}
