/*
 * Positions and sizes an image view inside a FrameLayout on every animator frame. Each frame it
 * reads a 0-to-1 progress, interpolates the center point linearly between the start and end
 * coordinates, and lifts it by a sine offset. It picks a size from one of two linear segments
 * around the halfway mark, then rewrites the view's width, height and margins so the view stays
 * centered on the computed point.
 */
package feed.detail.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.FrameLayout;

import com.soltarex.feed.R;
import com.lorvodex.widgets.XYImageView;

// Moves the view along an arc from start to end, growing to a peak size halfway and shrinking afterwards.
public final class ArcScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int startX;
    public final int endX;
    public final XYImageView view;

    public final int startY;
    public final Context context;
    public final int endY;
    public final int startSize;
    public ArcScaleUpdateListener(int startX, int endX, int startY, int endY, XYImageView view, int startSize, Context context) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = view;
        this.startSize = startSize;
        this.context = context;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws; progress is treated as
        // running from 0 to 1.
        float progress = (Float) animation.getAnimatedValue();
        float x = (this.endX - this.startX) * progress + this.startX;
        float y = (this.endY - this.startY) * progress + this.startY;
        // Offset is 0 at both ends and 100 px at progress 0.5; at progress 0.25 it is about 70.7.
        // It is subtracted from y, so the view rises above the straight line.
        float arc = (float) (Math.sin(progress * 3.141592653589793) * 100.0d);
        XYImageView imageView = this.view;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        Context context = this.context;
        float size;
        // First half runs startSize to the 80 dimension, second half runs from that peak to the 12
        // dimension; at progress 0.25, range is 0.5, so size is midway between startSize and the
        // peak.
        if (progress <= 0.5f) {
            int startSelected = this.startSize;
            int peakSize = (int) context.getResources().getDimension(R.dimen.widgets_dimension_80);
            float range = progress / 0.5f;
            size = (peakSize - startSelected) * range + startSelected;
        } else {
            int endSize = (int) context.getResources().getDimension(R.dimen.widgets_dimension_12);
            int peakSize = (int) context.getResources().getDimension(R.dimen.widgets_dimension_80);
            float range = (progress - 0.5f) / 0.5f;
            size = (endSize - peakSize) * range + peakSize;
        }
        int currentSize = (int) size;
        layoutParams.width = currentSize;
        layoutParams.height = currentSize;
        // Integer division, so an odd size such as 41 gives 20 before widening to float.
        float halfSize = currentSize / 2;
        layoutParams.leftMargin = (int) (x - halfSize);
        layoutParams.topMargin = (int) ((y - arc) - halfSize);
        // Reapplying the params is what makes the new size and margins take effect.
        imageView.setLayoutParams(layoutParams);
    }
}
