package ui.holder;

import event.BaseEvent2;

/**
 * Declares no members of its own; all its behavior comes from BaseEvent2.
 */
public final class EmptyViewHolder extends BaseEvent2 {
}
