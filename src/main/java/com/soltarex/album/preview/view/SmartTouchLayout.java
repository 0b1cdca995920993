/*
 * Drives the preview root's drag-to-dismiss from raw touch coordinates. onInterceptTouchEvent
 * takes the gesture from the children once a single-finger move is mostly vertical and past the
 * touch slop. onTouchEvent then moves, shrinks and fades the page as the finger goes, and on
 * release picks exit or springBack by the distance dragged. The animating flag is set when either
 * animation starts and is cleared only in finishAnimation and finishTouch; meanwhile both touch
 * methods swallow every event. Multi-finger events, and every event while isScaled, go to the
 * scale detector instead of the drag.
 */
package com.soltarex.album.preview.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.preview.SmartTouchAnimatorListener;
import app.preview.SmartTouchFadeListener;
import app.preview.SmartTouchLayoutAnimatorListener;
import app.preview.SmartTouchLayoutScaleListener;
import app.preview.SmartTouchUpdateListener;

/**
 * The preview's root: a pinch scales the page (SmartTouchLayoutScaleListener), a vertical drag
 * moves and shrinks it while the parent's black background fades with the distance. Let go past a
 * quarter of the height, the page shrinks back to its thumbnail (locationX/Y, itemWidth/Height,
 * scale) when exitAnimEnabled, or fades out, and endCallback closes it; short of that it springs
 * back and the controls return.
 */
public class SmartTouchLayout extends FrameLayout {

    /** How an enter or exit animation matches the thumbnail: by width or by height. */
    public enum ScaleMode {
        Width,
        Height
    }

    /** The controls around the page, hidden while it is dragged. */
    public interface Callback {
        void onTouchDown();

        void onTouchUp();

        void hideControls();

        void showControls();
    }

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    public interface EndCallback {
        void onEnd();
    }

    /**
     * Length of both the spring-back and the exit animation.
     */
    private static final long ANIM_DURATION = 250L;

    /** The background fraction when the drag was let go; the fade animations start from it. */
    public float threshold = 1.0f;
    public AnimationCallback animationCallback;
    public EndCallback endCallback;
    /**
     * While true, onTouchEvent routes every event to the scale detector and interception never
     * claims a vertical drag.
     */
    public boolean isScaled;
    public float currentScale = 1.0f;
    public int itemWidth;
    public int itemHeight;
    public int locationX;
    public int locationY;
    /**
     * When false, or the layout has no size yet, exit fades the page's alpha out instead of flying
     * it to the thumbnail.
     */
    public boolean exitAnimEnabled;
    /**
     * The scale the page ends at when exit shrinks it back onto the thumbnail.
     */
    public float scale = 1.0f;

    private Callback eventListener;
    /**
     * onMeasure repaints the parent black only while no drag or animation runs, so a measure pass
     * mid-drag does not undo the fade.
     */
    private boolean blackBackgroundWhenMeasure = true;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Minimum vertical travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates of the down event, so the page's own translation while dragging does
     * not shift the measured distance.
     */
    private float downX;
    private float downY;
    /**
     * Set on the first move handled by onTouchEvent; a release while it is still false skips both
     * exit and spring-back.
     */
    private boolean dragging;
    private boolean animating;

    public SmartTouchLayout(Context context) {
        this(context, null);
    }

    public SmartTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new SmartTouchLayoutScaleListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Black at full fraction, clear at none. */
    public static int colorForFraction(float fraction) {
        // Clamped so a drag past the full height gives clear rather than a negative alpha;
        // fraction 0.4 gives alpha 102.
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb((int) (255 * f), 0, 0, 0);
    }

    /** After the spring-back: the page is in place again and the controls come back. */
    public static void finishAnimation(SmartTouchLayout layout) {
        layout.animating = false;
        layout.dragging = false;
        layout.threshold = 1.0f;
        if (layout.eventListener != null) {
            layout.eventListener.showControls();
        }
    }

    /** After the exit animation. */
    public static void finishTouch(SmartTouchLayout layout) {
        layout.animating = false;
        layout.dragging = false;
    }

    public void setEventListener(Callback listener) {
        eventListener = listener;
    }

    public void setBlackBackgroundWhenMeasure(boolean black) {
        blackBackgroundWhenMeasure = black;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (blackBackgroundWhenMeasure && !dragging && !animating && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During either animation the layout keeps every event, so children cannot start a new
        // gesture.
        if (animating) {
            return true;
        }
        // Two or more fingers: the pinch is claimed at once and fed to the scale detector.
        if (ev.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded here too, because while a child handles the gesture the
                // layout sees the down only here.
                downX = ev.getRawX();
                downY = ev.getRawY();
                if (eventListener != null) {
                    eventListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // With slop 24, dx 10 and dy 30 intercepts; dx 40 and dy 30 is left to the
                // children.
                if (!isScaled && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (animating) {
            return true;
        }
        // Even single-finger events go to the scale detector while isScaled, so a zoomed page
        // never drags.
        if (ev.getPointerCount() > 1 || isScaled) {
            scaleDetector.onTouchEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Returning true keeps the following moves coming here when no child took the
                // down.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging) {
                    dragging = true;
                    if (eventListener != null) {
                        eventListener.hideControls();
                    }
                }
                // The fraction falls linearly with vertical distance; the page shrinks with it,
                // but never below half size.
                float fraction = fractionFor(dy);
                setTranslationX(dx);
                setTranslationY(dy);
                // With height 2000 and dy 600 the fraction is 0.7, giving scale 0.7 and background
                // alpha 178; at dy 1200 the fraction 0.4 still scales to 0.5.
                float s = Math.max(0.5f, fraction);
                setScaleX(s);
                setScaleY(s);
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).setBackgroundColor(colorForFraction(fraction));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (eventListener != null) {
                    eventListener.onTouchUp();
                }
                // A tap, or a down that never moved, ends here with the page untouched.
                if (!dragging) {
                    return true;
                }
                float dy = ev.getRawY() - downY;
                // Kept so the fade animations start from the background as it was at release.
                threshold = fractionFor(dy);
                // A drag past a quarter of the height in either direction closes; with height
                // 2000, a dy of 600 exits and 400 springs back.
                if (Math.abs(dy) > getHeight() / 4f) {
                    exit();
                } else {
                    springBack();
                }
                return true;
            }
            default:
                return true;
        }
    }

    private float fractionFor(float dy) {
        int height = getHeight();
        // A layout not yet measured reports full fraction, so nothing shrinks or fades.
        return height <= 0 ? 1f : Math.max(0f, 1f - Math.abs(dy) / height);
    }

    private void springBack() {
        // Set first so touches arriving before the animation ends are swallowed.
        animating = true;
        AnimatorSet set = new AnimatorSet();
        // SmartTouchUpdateListener gets this 0-to-1 value each frame while the page's translation
        // and scale return to rest.
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new SmartTouchUpdateListener(this));
        set.playTogether(fade,
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f),
                ObjectAnimator.ofFloat(this, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f));
        set.setDuration(ANIM_DURATION);
        set.addListener(new SmartTouchLayoutAnimatorListener(this));
        set.start();
    }

    private void exit() {
        animating = true;
        AnimatorSet set = new AnimatorSet();
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new SmartTouchFadeListener(this));
        if (exitAnimEnabled && getWidth() > 0 && getHeight() > 0) {
            // The page's centre moves onto the thumbnail's centre at the thumbnail's scale.
            float targetX = locationX + itemWidth / 2f - (getLeft() + getWidth() / 2f);
            // For a thumbnail at x 100 and width 200 on a page with left 0 and width 1080, targetX
            // is 100 + 100 - 540 = -340.
            float targetY = locationY + itemHeight / 2f - (getTop() + getHeight() / 2f);
            set.playTogether(fade,
                    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, targetX),
                    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, targetY),
                    ObjectAnimator.ofFloat(this, View.SCALE_X, scale),
                    ObjectAnimator.ofFloat(this, View.SCALE_Y, scale));
        } else {
            // Without usable thumbnail geometry the page just fades to transparent where it
            // stands.
            set.playTogether(fade, ObjectAnimator.ofFloat(this, View.ALPHA, 0f));
        }
        set.setDuration(ANIM_DURATION);
        set.addListener(new SmartTouchAnimatorListener(this));
        set.start();
    }
}
