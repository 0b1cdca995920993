/*
 * Keeps the engine's download records in a concurrent map keyed by id and answers its lookups from
 * that map. Insert and update both put an item under its id, so inserting a second item with the
 * same id replaces the first. Group, URL and category queries scan every stored item and return a
 * new list on each call.
 */
package app.converter;

import app.download2.DownloadDao;
import app.download2.DownloadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download engine's store of the downloads under way, kept in memory by id. */
public final class InMemoryDownloadDao implements DownloadDao {
    /**
     * Reads and scans may run while other threads insert or remove, and a scan may or may not see
     * changes made during it.
     */
    public final Map<Integer, DownloadItem> items = new ConcurrentHashMap<>();

    @Override
    public void insert(DownloadItem item) {
        items.put(item.id, item);
    }

    @Override
    public void remove(int id) {
        items.remove(id);
    }

    @Override
    public void update(DownloadItem item) {
        items.put(item.id, item);
    }

    @Override
    public DownloadItem findById(int id) {
        return items.get(id);
    }

    @Override
    public List<DownloadItem> findAllByGroup(int group) {
        List<DownloadItem> found = new ArrayList<>();
        for (DownloadItem item : items.values()) {
            if (item.group == group) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public List<DownloadItem> findAllByUrl(String url) {
        List<DownloadItem> found = new ArrayList<>();
        for (DownloadItem item : items.values()) {
            // A null url matches no item, so the result is then an empty list.
            if (url != null && url.equals(item.url)) {
                found.add(item);
            }
        }
        return found;
    }

    /** A category is the URL the downloads were asked for. */
    @Override
    public List<DownloadItem> listDownloads(String category) {
        return findAllByUrl(category);
    }
}
