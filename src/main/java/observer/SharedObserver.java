package observer;

/**
 * The type of MediaHelper's shared observer slot; nothing in the tree sets or reads the slot, so it
 * names no members.
 */
public interface SharedObserver {
}
