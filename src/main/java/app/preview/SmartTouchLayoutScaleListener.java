/*
 * Applies pinch zoom to the layout by multiplying its currentScale by each step's factor and
 * copying the result to scaleX and scaleY, with a 0.7 floor during the gesture. When the gesture
 * ends, the scale is snapped into the 1 to 4 range.
 */
package app.preview;

import android.view.ScaleGestureDetector;

import com.soltarex.album.preview.view.SmartTouchLayout;

public final class SmartTouchLayoutScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final SmartTouchLayout frontView;

    public SmartTouchLayoutScaleListener(SmartTouchLayout layout) {
        this.frontView = layout;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // Non-finite factors are skipped but still reported as handled, and returning true makes
        // the detector measure the next factor from this event. For example, 1.0 × 0.5 gives 0.5,
        // which is raised to 0.7.
        if (!(Float.isNaN(scale) || Float.isInfinite(scale))) {
            this.frontView.isScaled = true;
            this.frontView.currentScale = this.frontView.currentScale * scale;
            if (this.frontView.currentScale < 0.7f) {
                this.frontView.currentScale = 0.7f;
            }
            this.frontView.setScaleX(this.frontView.currentScale);
            this.frontView.setScaleY(this.frontView.currentScale);
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        // At or below 1, the view resets to 1 and is no longer marked scaled; for example, 0.8
        // becomes 1.0.
        if (this.frontView.currentScale <= 1.0f) {
            this.frontView.currentScale = 1.0f;
            this.frontView.setScaleX(this.frontView.currentScale);
            this.frontView.setScaleY(this.frontView.currentScale);
            this.frontView.isScaled = false;
        } else if (this.frontView.currentScale > 4.0f) {
            this.frontView.currentScale = 4.0f;
            this.frontView.setScaleX(this.frontView.currentScale);
            this.frontView.setScaleY(this.frontView.currentScale);
        }
    }
}
