/*
 * Event that holds a single boolean, fixed once at construction.
 */
package app.events2;

import event.BaseEvent;

public final class VisibilityEvent extends BaseEvent {
    public final boolean enabled;

    public VisibilityEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
