/*
 * Snapshots a pinch handler's scale, focal point and velocity at construction, then adds them to
 * the shared event fields in an event map.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;

import app.viewfactory.PinchGestureHandler;

public final class PinchGestureData extends BaseGestureData<PinchGestureHandler> {

    public final double scale;
    public final float focalX;
    public final float focalY;
    public final double velocity;

    public PinchGestureData(PinchGestureHandler handler) {
        super(handler);

        this.scale = handler.scale;
        this.focalX = handler.focalPointX;
        this.focalY = handler.focalPointY;
        this.velocity = handler.velocity;

    }

    @Override
    public final void fillMap(WritableMap eventData) {
        super.fillMap(eventData);
        // Scale and velocity are sent as stored; only the focal point is converted from pixels to
        // dp.
        eventData.putDouble("scale", scale);
        eventData.putDouble("focalX", PixelUtil.toDIPFromPixel(focalX));
        eventData.putDouble("focalY", PixelUtil.toDIPFromPixel(focalY));
        eventData.putDouble("velocity", velocity);
    }
}
