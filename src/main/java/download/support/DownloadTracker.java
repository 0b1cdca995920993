package download.support;

import app.log.AppLogger;
import app.log.BusinessType;
import download.tracker.DownloadInfo;
import download.tracker.DownloadListener;

import java.util.LinkedHashMap;

/**
 * Writes each download lifecycle event to CAPA_LOG. Start times are kept per URL.
 */
public final class DownloadTracker extends DownloadListener {
    /**
     * Keyed by URL, so two downloads of the same URL share one entry, and the later start
     * overwrites the earlier one.
     */
    public final LinkedHashMap<String, Long> startTimes = new LinkedHashMap();

    @Override
    public void onConnected(DownloadInfo downloadInfo) {
        logTask(downloadInfo);
        AppLogger.info(BusinessType.CAPA_LOG, "DownloadTrack", "download connected");
    }

    @Override
    public void onFail(DownloadInfo downloadInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        String errorMessage = downloadInfo.errorMessage;
        logTask(downloadInfo);
        AppLogger.info(BusinessType.CAPA_LOG, "DownloadTrack", "downloadFail " + errorMessage);
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        // The start time is stored before logTask runs, so logTask can already find it for this
        // URL.
        startTimes.put(downloadInfo.url, System.currentTimeMillis());
        logTask(downloadInfo);
        AppLogger.info(BusinessType.CAPA_LOG, "DownloadTrack", "downloadStart " + downloadInfo);
    }

    @Override
    public void onSuccess(DownloadInfo downloadInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        logTask(downloadInfo);
        AppLogger.info(BusinessType.CAPA_LOG, "DownloadTrack", "downloadSuccess " + downloadInfo);
    }

    @Override
    public void onRealStart(DownloadInfo downloadInfo) {
        logTask(downloadInfo);
        AppLogger.info(BusinessType.CAPA_LOG, "DownloadTrack", "download real start");
    }

    public void logTask(DownloadInfo info) {
        Long startMs = startTimes.get(info.url);
        if (startMs != null) {
            startMs.longValue();
        }
        int retryCount = info.retryCount;
        if (retryCount != 0) {
            String.valueOf(retryCount);
        }
    }
}
