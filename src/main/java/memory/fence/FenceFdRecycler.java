package memory.fence;

import java.util.LinkedList;

/**
 * The sync fence fds queued for closing, oldest first; FdStrategy fills and drains the queue
 * under this object's lock.
 */
public final class FenceFdRecycler {
    public final LinkedList<FenceEntry> queue = new LinkedList<>();

    public static final class Holder {
        public static final FenceFdRecycler INSTANCE = new FenceFdRecycler();
    }
}
