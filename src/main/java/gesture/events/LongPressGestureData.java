/*
 * Snapshots a long-press handler's position and duration at construction and writes them to an
 * event map after the shared fields. Positions are converted from pixels to density-independent
 * units.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.swmansion.gesturehandler.core.LongPressGestureHandler;

public final class LongPressGestureData extends BaseGestureData<LongPressGestureHandler> {

    public final float x;
    public final float y;
    public final float absoluteX;
    public final float absoluteY;
    public final int duration;

    public LongPressGestureData(LongPressGestureHandler handler) {
        super(handler);
        this.x = handler.t_2;
        this.y = handler.u;
        this.absoluteX = handler.m();
        this.absoluteY = handler.n();
        // The duration is the difference of the two handler values, narrowed to int when stored.
        this.duration = (int) (handler.Q - handler.P);
    }

    @Override
    public final void fillMap(WritableMap eventData) {
        super.fillMap(eventData);
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(x));
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(y));
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX));
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY));
        // Unlike the coordinates, the duration is sent unconverted.
        eventData.putInt("duration", duration);
    }
}
