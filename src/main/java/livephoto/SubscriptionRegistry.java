/*
 * Holds handler maps and a last index. findBestHandler picks the first-ranked handler among those
 * whose stored key the given key is a sub-key of.
 */
package livephoto;

import java.io.Serializable;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jalrelor.CacheKey;
import jalrelor.JalreLorValue;

public final class SubscriptionRegistry {
    public Serializable handlers;
    public Serializable pendingHandlers;
    public long lastIndex;

    /**
     * Mode 1 makes both maps ConcurrentHashMap with lastIndex -1; any other mode leaves both maps
     * null and lastIndex 0.
     */
    public SubscriptionRegistry(int mode) {
        switch (mode) {
            case 1:
                this.handlers = new ConcurrentHashMap();
                this.pendingHandlers = new ConcurrentHashMap();
                this.lastIndex = -1;
                return;
            default:
                this.handlers = null;
                this.pendingHandlers = null;
                this.lastIndex = 0;
                return;
        }
    }

    /**
     * Needs mode 1: with handlers null the cast succeeds but entrySet throws NullPointerException.
     * Returns null when no key matches; otherwise returns the PriorityQueue head by natural
     * ordering.
     */
    public JalreLorValue findBestHandler(CacheKey cacheKey) {
        PriorityQueue priorityQueue = new PriorityQueue();
        for (Map.Entry next : (Set<Map.Entry>) ((ConcurrentHashMap) this.handlers).entrySet()) {
            CacheKey cacheKey2 = (CacheKey) next.getKey();
            JalreLorValue jalreLorValue = (JalreLorValue) next.getValue();
            if (jalreLorValue != null && cacheKey.isSubKeyOf(cacheKey2)) {
                priorityQueue.add(jalreLorValue);
            }
        }
        return (JalreLorValue) priorityQueue.peek();
    }
}
