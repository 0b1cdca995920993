package com.soltarex.scanner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The QR scanner's camera preview on the older camera API (written from its callers: the preview
 * sizing sets previewWidth and previewHeight to the camera's shape at the view's height): it
 * measures itself at that size once set, else as a plain SurfaceView.
 */
public class ResizableSurfaceView extends SurfaceView {
    public int previewWidth;
    public int previewHeight;

    public ResizableSurfaceView(Context context) {
        super(context);
    }

    public ResizableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewWidth > 0 && previewHeight > 0) {
            setMeasuredDimension(previewWidth, previewHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
