package app.download2;

/**
 * One stored download (a row of DownloadDbHelper's prdownloader table), as DownloadDao stores and
 * finds it: by its id, its group or its url.
 */
public class DownloadItem {
    public int id;
    public int group;
    public String url;
}
