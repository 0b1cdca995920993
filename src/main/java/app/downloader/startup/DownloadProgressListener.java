/*
 * Logs download progress as "current/total - fileName" under the StartupResourceDownloadManager
 * tag and returns Unit; arguments must be Integer, Integer and String in that order, and a null
 * count throws on unboxing.
 */
package app.downloader.startup;

import app.log.AppLogger;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import unnamed.ComposeUiUtils;


public final class DownloadProgressListener implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int current = (Integer) obj;
        int total = (Integer) obj2;
        String fileName = (String) obj3;
        AppLogger.debug("StartupResourceDownloadManager", ComposeUiUtils.newBuilderMixed("下载进度: ", current, "/", total, " - ").append(fileName).toString());
        return Unit.INSTANCE;
    }
}
