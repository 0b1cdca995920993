package download.key;

/** The stored record of one download: its task's hash code and the file it writes. */
public final class DownloadRecord {
    public final int id;
    public final String path;

    public DownloadRecord(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
