package app.downloader.startup;

import app.log.AppLogger;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;


/**
 * Takes (current, total, fileName) and only logs them. The arguments must be Integer, Integer and
 * String, or the casts throw.
 */
public final class DownloadProgressListener implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int current = (Integer) obj;
        int total = (Integer) obj2;
        String fileName = (String) obj3;
        AppLogger.debug("StartupResourceDownloadManager", new StringBuilder("下载进度: ").append(current).append("/").append(total).append(" - ").append(fileName).toString());
        return Unit.INSTANCE;
    }
}
