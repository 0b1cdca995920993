package ui.holder;

import event.BaseEvent2;

/**
 * Adds no fields or methods; it is distinguished from BaseEvent2 by type alone.
 */
public final class PlaceholderViewHolder extends BaseEvent2 {
}
