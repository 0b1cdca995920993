/*
 * Event data for a basic handler; it sends only the shared pointer count, tag and state.
 */
package gesture.events;

import app.viewfactory.BasicGestureHandler;

public final class BasicGestureData extends BaseGestureData<BasicGestureHandler> {

    public BasicGestureData(BasicGestureHandler handler) {
        super(handler);
    }
}
