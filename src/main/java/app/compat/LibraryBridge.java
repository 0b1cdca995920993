package app.compat;

import event.BaseEvent2;

/**
 * Declares no members of its own; everything comes from BaseEvent2.
 */
public final class LibraryBridge extends BaseEvent2 {
}
