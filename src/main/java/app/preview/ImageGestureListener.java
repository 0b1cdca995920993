/*
 * Gesture listener for a PhotoAttacher: a long press goes to the attacher's long-click listener,
 * with the attacher's view, when one is set.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PhotoAttacher attacher;

    public ImageGestureListener(PhotoAttacher photoAttacher) {
        super();
        this.attacher = photoAttacher;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Both branches return false, so a fling is never consumed here.
        if (event1 == null) return false;
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View.OnLongClickListener listener = this.attacher.longClickListener;
        if (listener != null) {
            listener.onLongClick(this.attacher.view);
        }
    }
}
