/*
 * Maps taps onto a PhotoAttacher: a double tap toggles between its currentScale and maxScale,
 * animated around the tap point. A confirmed single tap fires the click listener and reports
 * whether the tap fell inside the displayed image rectangle.
 */
package app.preview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PhotoTapListener implements GestureDetector.OnDoubleTapListener {
    public final PhotoAttacher attacher;

    public PhotoTapListener(PhotoAttacher photoAttacher) {
        this.attacher = photoAttacher;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        try {
            float s = this.attacher.getScale();
            float x = event.getX();
            float y = event.getY();
            // The match is exact float equality: only a scale equal to currentScale zooms to
            // maxScale, and any other, such as a pinched 1.7, animates back.
            if (s == this.attacher.currentScale) {
                this.attacher.setScale(this.attacher.maxScale, x, y, true);
            } else {
                this.attacher.setScale(this.attacher.currentScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignore
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        View.OnClickListener listener = this.attacher.clickListener;
        if (listener != null) {
            listener.onClick(this.attacher.view);
        }
        RectF displayRect = this.attacher.getDisplayRect();
        float x = event.getX();
        float y = event.getY();
        
        // The tap is consumed only when the rect exists and contains the point; the click listener
        // has already run either way.
        if (displayRect != null) {
            if (displayRect.contains(x, y)) {
                displayRect.width();
                displayRect.height();
                return true;
            }
        }
        return false;
    }
}
