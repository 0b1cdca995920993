/*
 * Adds a pointerInside flag, read from the handler at construction, to the shared event fields.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;

import app.viewfactory.HoverGestureHandler;

public final class HoverGestureData extends BaseGestureData<HoverGestureHandler> {

    public final boolean pointerInside;

    public HoverGestureData(HoverGestureHandler handler) {
        super(handler);
        this.pointerInside = handler.i_3;
    }

    @Override
    public final void fillMap(WritableMap eventData) {
        super.fillMap(eventData);
        eventData.putBoolean("pointerInside", pointerInside);
    }
}
