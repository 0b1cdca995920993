/*
 * When run, marks a page as timed out, but only if RnTimingUtils still has a record for pageId,
 * the page is not finished, and the record has no errorCode; otherwise it does nothing.
 */
package app.track;

import app.log.AppLogger;
import app.log.BusinessType;
import java.util.concurrent.ConcurrentHashMap;

public final class PageTimeoutTask implements Runnable {

    public final long pageId;

    public PageTimeoutTask(long pageId) {
        this.pageId = pageId;
    }

    @Override
    public final void run() {

        ConcurrentHashMap ctx = RnTimingUtils.getRecord(this.pageId);
        if (ctx != null) {
            if (!RnTimingUtils.isFinished(this.pageId)) {
                // An error code already in the record takes precedence, so a timeout never
                // replaces an earlier error.
                if (ctx.get("errorCode") == null) {
                    AppLogger.info(BusinessType.RN_LOG, "RNStartLink_RNPagePerfMonitor", "20s timeout");
                    RnTimingUtils.markTimeout(this.pageId, "RNPagePerfMonitor 20s timeout");
                }
            }
        }
    }
}
