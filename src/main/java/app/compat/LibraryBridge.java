package app.compat;

import event.BaseEvent;

/**
 * Declares no members of its own; everything comes from BaseEvent.
 */
public final class LibraryBridge extends BaseEvent {
}
