/*
 * Copies a handler's pointer count, tag and state at construction and writes them into a React
 * Native event map. Subclasses add their own fields after calling fillMap here.
 */
package gesture.events;

import com.facebook.react.bridge.WritableMap;
import com.swmansion.gesturehandler.core.GestureHandler;

public abstract class BaseGestureData<T extends GestureHandler<T>> {
    public final int numberOfPointers;
    public final int handlerTag;
    public final int state;

    public BaseGestureData(T handler) {
        this.numberOfPointers = handler.z;
        this.handlerTag = handler.d;
        this.state = handler.f;
    }

    public void fillMap(WritableMap eventData) {
        eventData.putInt("numberOfPointers", this.numberOfPointers);
        eventData.putInt("handlerTag", this.handlerTag);
        eventData.putInt("state", this.state);
    }
}
