/*
 * Logs one debug line from three arguments, which must be Integer, Integer and String; for example
 * 3, 10 and a.jpg give download progress: 3/10 a.jpg.
 */
package app.campus.post;

import app.log.AppLogger;
import kotlin.jvm.functions.Function3;

/**
 * 下载进度记录器。
 */
public final class DownloadProgressLogger implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int p1v = (int) p1;
        int p2v = (int) p2;
        String p3v = (String) p3;
        AppLogger.debug("CampusEditPostActivity", "download progress: " + p1v + "/" + p2v + " " + p3v);
        return kotlin.Unit.INSTANCE;
    }
}
