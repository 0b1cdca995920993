/*
 * Holds media selection state in three separate collections: the items list, a map from insertion
 * position to Item, and a list of path strings. addItem and removeItemAndReindex change only
 * itemMap and removeItem changes only items, while position, containment, fullness and load state
 * read items plus offset against threshold 18 and maxSize 50. The flag and emptiness checks also
 * consult paths.
 */
package app.media;

import com.soltarex.album.api.data.Item;

import app.dispatch.TaskFunction0;
import tasks.ThreadManager;


import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public final class ItemCache implements Serializable {
    public final LinkedList<Item> items;
    public LinkedHashMap<Integer, Item> itemMap;
    public final ArrayList<String> paths;
    public int threshold;
    public final int maxSize;
    public final int offset;

    /**
     * Only items with imageMime set are posted, as a named background IO task; other items are
     * ignored.
     */
    public static final void logItemSize(Item item) {
        if (item.imageMime) {
            ThreadManager.postIoTask("capaCacheItemSize", new TaskFunction0(item, 2));
        }
    }

    public ItemCache(Object obj) {
        super();
        int i = 18;

        LinkedList<Item> list0 = new LinkedList<>();
        LinkedHashMap<Integer, Item> map = new LinkedHashMap<>();
        ArrayList<String> list = new ArrayList<>();

        this.items = list0;
        this.itemMap = map;
        this.paths = list;
        this.threshold = i;
        this.maxSize = 50;
        this.offset = 0;
    }

    public final void addItem(Item item) {
        this.itemMap.size();
        // The key is itemMap.size(), so each add takes the next insertion position.
        this.itemMap.put(Integer.valueOf(this.itemMap.size()), item);
        ItemCache.logItemSize(item);
    }

    /**
     * Returns a 1-based position, so 0 means absent: with items [a, b], b gives 2 and an unknown
     * item gives 0.
     */
    public final int getItemPosition(Item item) {
        LinkedList<Item> list = this.items;
        int position;
        if (list.indexOf(item) == -1) {
            position = 0;
        } else {
            position = list.indexOf(item) + 1;
        }
        return position;
    }

    public final boolean containsItem(Item item) {
        return this.items.contains(item);
    }

    /**
     * Tri-state: TRUE if any path is held; with no paths, null when items is empty, otherwise TRUE
     * only if every item has imageMime and FALSE at the first one that doesn't.
     */
    public final Boolean getFlagState() {
        final LinkedList<Item> list = this.items;
        Boolean booleanObject;

        if (!this.paths.isEmpty()) {
            booleanObject = Boolean.TRUE;
        } else {
            if (list == null || list.isEmpty()) {
                booleanObject = null;
            } else {
                Iterator<Item> iterator = list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        booleanObject = Boolean.TRUE;
                        break;
                    } else if (!iterator.next().imageMime) {
                        booleanObject = Boolean.FALSE;
                        break;
                    }
                } while (true);
            }
        }
        return booleanObject;
    }

    /**
     * offset counts toward the limit, so with offset 0 and threshold 18 the cache is full at 18
     * items.
     */
    public final boolean isFull() {
        return (this.items.size() + this.offset >= this.threshold);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty() && this.paths.isEmpty();
    }

    public final void removeItem(Item item) {

        this.items.remove(item);
    }

    public final void removeItemAndReindex(Item item) {
        boolean shifted = false;
        int removedIndex = 0;
        // Only the first entry holding an equal item is removed, and break leaves the loop before
        // the iterator sees the change; removedIndex then equals that entry's key while keys are
        // contiguous, or the map size when nothing matched.
        for (Map.Entry<Integer, Item> entry : this.itemMap.entrySet()) {
            Item value = entry.getValue();
            if (Intrinsics.areEqual(value, item)) {
                this.itemMap.remove(entry.getKey());
                break;
            }
            removedIndex++;
        }
        // Entries after the removed position move down by one.
        final LinkedHashMap<Integer, Item> linkedHashMap = new LinkedHashMap<>();
        int lastKey = 0;
        // With 0:a 1:b 2:c 3:d and b removed, removedIndex is 1 and the new map is 0:a 1:c 2:d;
        // the fresh LinkedHashMap keeps the original order.
        for (Map.Entry<Integer, Item> entry : this.itemMap.entrySet()) {
            lastKey = entry.getKey().intValue();
            if (entry.getKey().intValue() > removedIndex) {
                linkedHashMap.put(entry.getKey().intValue() - 1, entry.getValue());
                shifted = true;
            } else {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        this.itemMap.clear();
        this.itemMap = linkedHashMap;
        if (shifted) {
            linkedHashMap.remove(Integer.valueOf(lastKey));
        }
        if (this.itemMap.size() != 0) {
            Item lastItem = (Item) CollectionsKt.last(this.itemMap.values());
        }
    }

    /**
     * Grades items plus offset: 0 below threshold, 1 exactly at it, 2 above it but under maxSize,
     * 3 at maxSize or more; with 18 and 50, totals 17, 18, 30 and 50 give 0, 1, 2 and 3.
     */
    public final int getLoadState() {
            int total = this.items.size() + this.offset;
            if (total >= this.threshold) {
                if (total == this.threshold) {
                    return 1;
                }
                return (total < this.maxSize && this.threshold + 1 <= total) ? 2 : 3;
            }
            return 0;
    }
}
