/*
 * Event that carries one boolean, fixed at construction.
 */
package app.events2;

import event.BaseEvent;

public final class EnabledEvent extends BaseEvent {
    public final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
