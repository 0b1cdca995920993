package ui.holder;

import event.BaseEvent;

/**
 * Declares no members of its own; all its behavior comes from BaseEvent.
 */
public final class EmptyViewHolder extends BaseEvent {
}
