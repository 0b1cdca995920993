/*
 * Snapshots a handler's relative and absolute position at construction. It writes all four values
 * to an event map after the shared fields, each converted from pixels to density-independent units
 * with PixelUtil.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;

import app.viewfactory.SimpleGestureHandler;

public final class SimpleGestureData extends BaseGestureData<SimpleGestureHandler> {

    public final float x;
    public final float y;
    public final float absoluteX;
    public final float absoluteY;

    public SimpleGestureData(SimpleGestureHandler handler) {
        super(handler);
        // The position is copied once here, so later changes on the handler are not reflected in
        // this object.
        this.x = handler.t_2;
        this.y = handler.u;
        this.absoluteX = handler.m();
        this.absoluteY = handler.n();
    }

    @Override
    public final void fillMap(WritableMap eventData) {
        super.fillMap(eventData);
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(x));
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(y));
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX));
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY));
    }
}
