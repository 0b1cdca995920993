package app.events2;

import event.BaseEvent2;

/**
 * Event carrying one boolean flag, fixed at construction.
 */
public final class ToggleEvent extends BaseEvent2 {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
