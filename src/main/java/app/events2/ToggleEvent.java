/*
 * Event that carries one immutable boolean, set when it is constructed.
 */
package app.events2;

import event.BaseEvent;

public final class ToggleEvent extends BaseEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
