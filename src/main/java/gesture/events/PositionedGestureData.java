/*
 * Snapshots a position from either a positioned handler or a pointer handler and writes it to an
 * event map, with coordinates converted from pixels to dp. Both constructors read the same handler
 * members and differ only in the mode they record.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;

import app.viewfactory.PointerGestureHandler;
import app.viewfactory.PositionedGestureHandler;

public final class PositionedGestureData extends BaseGestureData {

    public final float x;
    public final float y;
    public final float absoluteX;
    public final float absoluteY;
    /**
     * Set to 0 when built from a PositionedGestureHandler and to 1 when built from a
     * PointerGestureHandler.
     */
    public final int mode;

    public PositionedGestureData(PositionedGestureHandler handler) {
        super(handler);
        mode = 0;
        x = handler.t_2;
        y = handler.u;
        absoluteX = handler.m();
        absoluteY = handler.n();
    }

    public PositionedGestureData(PointerGestureHandler handler) {
        super(handler);
        mode = 1;
        x = handler.t_2;
        y = handler.u;
        absoluteX = handler.m();
        absoluteY = handler.n();
    }

    @Override
    public final void fillMap(WritableMap eventData) {
        // Both branches write the shared fields and the same four coordinates, so the output does
        // not depend on mode.
        switch (mode) {
            case 0:
                super.fillMap(eventData);
                eventData.putDouble("x", PixelUtil.toDIPFromPixel(x));
                eventData.putDouble("y", PixelUtil.toDIPFromPixel(y));
                eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX));
                eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY));
                return;
            default:
                super.fillMap(eventData);
                eventData.putDouble("x", PixelUtil.toDIPFromPixel(x));
                eventData.putDouble("y", PixelUtil.toDIPFromPixel(y));
                eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX));
                eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY));
        }
    }
}
