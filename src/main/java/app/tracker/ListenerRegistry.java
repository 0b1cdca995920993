/*
 * Singleton holder with a shared static raw list of listeners.
 */
package app.tracker;

import java.util.ArrayList;

public final class ListenerRegistry {
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public static final ArrayList listeners = new ArrayList<>();
}
