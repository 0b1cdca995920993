package app.events2;

import event.BaseEvent2;

/**
 * Event carrying one boolean flag, fixed at construction.
 */
public final class EnabledEvent extends BaseEvent2 {
    public final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
