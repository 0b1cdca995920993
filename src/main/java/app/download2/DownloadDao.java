package app.download2;

import java.util.List;

/**
 * Stores and queries DownloadItem rows by integer id, group or url, and lists a category's downloads.
 */
public interface DownloadDao {
    void insert(DownloadItem item);

    void remove(int id);

    void update(DownloadItem item);

    DownloadItem findById(int id);

    List<DownloadItem> findAllByGroup(int group);

    List<DownloadItem> findAllByUrl(String url);

    List<DownloadItem> listDownloads(String category);
}
