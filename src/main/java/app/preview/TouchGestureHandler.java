/*
 * Turns a stream of raw touch events into drag and fling callbacks on a listener, following one
 * active pointer. onTouchEvent must receive every event of a gesture in order. Down resets the
 * state and starts a velocity tracker. Moves become drags once the finger passes the touch slop.
 * Up turns a fast enough drag into a fling, and cancel drops it. At the end of every call, the
 * active pointer's index is looked up again for the next event. A ScaleGestureDetector is built
 * with a ScaleListener that reports back to the same listener.
 */
package app.preview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class TouchGestureHandler {
    /**
     * -1 means no active pointer; it is set on down and cleared on up or cancel.
     */
    public int activePointerId = -1;
    /**
     * Index of the active pointer within the latest event, or -1 when findPointerIndex cannot find
     * it.
     */
    public int activePointerIndex = 0;
    public boolean dragging;
    public final TouchGestureListener listener;
    public final float minFlingVelocity;
    /**
     * Reference point for the next move delta. It only advances while dragging.
     */
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public final float touchSlop;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Exists only between down and up or cancel, and is recycled and nulled at the end.
     */
    public VelocityTracker velocityTracker;

    public TouchGestureHandler(Context context, ZoomGestureHelper.GestureHandler gestureHandler) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.listener = gestureHandler;
        // ScaleListener reads this handler's listener, so the listener is assigned first.
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        // Masking with 255 strips the pointer index. Cases 0, 1, 2, 3 and 6 are down, up, move,
        // cancel and pointer up.
        switch (motionEvent.getAction() & 255) {
            case 0: {
                this.activePointerId = motionEvent.getPointerId(0);
                VelocityTracker obtain = VelocityTracker.obtain();
                this.velocityTracker = obtain;
                if (obtain != null) {
                    obtain.addMovement(motionEvent);
                }
                float x;
                try {
                    // getX throws for an invalid index, such as -1 after the active pointer
                    // vanished. The fallback uses the first pointer's coordinates.
                    x = motionEvent.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = motionEvent.getX();
                }
                this.lastX = x;
                float y;
                try {
                    y = motionEvent.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = motionEvent.getY();
                }
                this.lastY = y;
                // Each new gesture must cross the slop again before it drags.
                this.dragging = false;
                break;
            }
            case 1: {
                this.activePointerId = -1;
                // A tap that never crossed the slop ends without a fling.
                if (this.dragging && this.velocityTracker != null) {
                    float x;
                    try {
                        x = motionEvent.getX(this.activePointerIndex);
                    } catch (Exception e) {
                        x = motionEvent.getX();
                    }
                    this.lastX = x;
                    float y;
                    try {
                        y = motionEvent.getY(this.activePointerIndex);
                    } catch (Exception e) {
                        y = motionEvent.getY();
                    }
                    this.lastY = y;
                    this.velocityTracker.addMovement(motionEvent);
                    // Units of 1000 give pixels per second, the same units as the scaled minimum
                    // fling velocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    // The larger axis decides, and the velocities are negated. For example, vx 300
                    // and vy -900 with a minimum of 150 give onFling(-300, 900).
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                        this.listener.onFling(-xVelocity, -yVelocity);
                    }
                }
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case 2: {
                float x;
                try {
                    x = motionEvent.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = motionEvent.getX();
                }
                float y;
                try {
                    y = motionEvent.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = motionEvent.getY();
                }
                // Before the slop is crossed, lastX and lastY stay at the down point, so small
                // moves add up. For example, a down at (0,0) and a move to (6,8) give a distance
                // of 10. With a slop of 8 that starts a drag, and onDrag(6,8) is called.
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    // Once set, dragging stays true until the next down.
                    this.dragging = Math.sqrt((dy * dy) + (dx * dx)) >= this.touchSlop;
                }
                if (this.dragging) {
                    this.listener.onDrag(dx, dy);
                    this.lastX = x;
                    this.lastY = y;
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        // Movement is only recorded while dragging, so the fling velocity ignores
                        // the motion before the slop was crossed.
                        velocityTracker.addMovement(motionEvent);
                    }
                }
                break;
            }
            case 3: {
                // Cancel recycles the tracker without a fling.
                this.activePointerId = -1;
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case 6: {
                // Bits 8 to 15 of the action hold the index of the pointer that went up.
                int pointerIndex = (motionEvent.getAction() & 65280) >> 8;
                if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                    // The active pointer went up: continue with the other one.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                    this.lastX = motionEvent.getX(newPointerIndex);
                    this.lastY = motionEvent.getY(newPointerIndex);
                }
                break;
            }
        }
        // After up or cancel the id is -1, so pointer 0 is looked up instead, which keeps the next
        // down's index valid.
        int pointerId = this.activePointerId;
        if (pointerId == -1) {
            pointerId = 0;
        }
        this.activePointerIndex = motionEvent.findPointerIndex(pointerId);
    }
}
