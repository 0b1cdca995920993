/*
 * Holds one process-wide, mutable list of untyped items, with no synchronization of its own.
 */
package registry;

import java.util.ArrayList;

public final class SharedList {
    public static final ArrayList items = new ArrayList();
}
