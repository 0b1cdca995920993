package com.soltarex.chat.conversation.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The IM image preview's zoomable layout, written from its animation listeners (app/zoom): they
 * animate its translation and redraw it; the layout draws its children shifted by that translation.
 */
public class IMZoomableFrameLayout extends FrameLayout {

    /** The state of a layout that no gesture or animation is moving. */
    public static final int IDLE_STATE = 0;

    public float translateX;
    public float translateY;

    public IMZoomableFrameLayout(Context context) {
        super(context);
    }

    public IMZoomableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX, translateY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
