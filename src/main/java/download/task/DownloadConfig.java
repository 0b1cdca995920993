package download.task;

import download.support.DownloadSettings;

import okhttp3.OkHttpClient;

import download.tracker.MetricsConfig;

public final class DownloadConfig
{
    public final String tag;
    public boolean enabled;
    public MetricsConfig dispatcher;
    public OkHttpClient httpClient;

    public DownloadConfig()
    {
        this.tag = "";
        // dispatcher defaults to a new DownloadSettings. httpClient stays null until it is assigned.
        this.dispatcher = new DownloadSettings();
    }
}
