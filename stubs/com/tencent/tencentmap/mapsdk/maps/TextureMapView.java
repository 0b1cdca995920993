/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The map view: a plain view (one solid colour) that owns its TencentMap and turns touches into taps. */
public class TextureMapView extends FrameLayout {
    private TencentMap map;
    private final TencentMapOptions options;

    public TextureMapView(Context context, TencentMapOptions options) {
        super(context);
        this.options = options;
        this.map = new TencentMap(this);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        setClickable(true);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null && w > 0 && h > 0) {
            map.onLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                map.onDown(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                map.onUp(event.getX(), event.getY());
                map.onTap(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** The map is dropped: later getMap() calls return null. */
    public void onDestroy() {
        map = null;
    }
}
