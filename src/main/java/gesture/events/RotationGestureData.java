/*
 * Snapshots a rotation handler's angle, anchor point and velocity at construction and writes them
 * into an event map after the shared fields.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;

import app.viewfactory.RotationGestureHandler;

public final class RotationGestureData extends BaseGestureData<RotationGestureHandler> {
    public final double rotation;
    public final float anchorX;
    public final float anchorY;
    public final double velocity;

    public RotationGestureData(RotationGestureHandler handler) {
        super(handler);

        this.rotation = handler.rotation;
        this.anchorX = handler.anchorX;
        this.anchorY = handler.anchorY;
        this.velocity = handler.velocity;
    }

    @Override
    public final void fillMap(WritableMap eventData) {
        super.fillMap(eventData);
        // Rotation and velocity are sent as stored; only the anchor coordinates go through the
        // pixel-to-dp conversion.
        eventData.putDouble("rotation", this.rotation);
        eventData.putDouble("anchorX", PixelUtil.toDIPFromPixel(this.anchorX));
        eventData.putDouble("anchorY", PixelUtil.toDIPFromPixel(this.anchorY));
        eventData.putDouble("velocity", this.velocity);
    }
}
