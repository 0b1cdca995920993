package ui.holder;

import event.BaseEvent;

/**
 * Adds no fields or methods; it is distinguished from BaseEvent by type alone.
 */
public final class PlaceholderViewHolder extends BaseEvent {
}
