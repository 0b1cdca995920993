/*
 * Runnable that shows a first-screen check result as an alert dialog. It derives the FMP duration
 * from the captured fmp and the monitor's start time, picks one of two fixed title prefixes by
 * whether that duration exists and appends a shared suffix. The message lists the LCP timings,
 * both proportions, the reason and the fmp values. It then clears the monitor's activity reference
 * and writes title and message to the debug log.
 */
package app.quavaren;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.uimanager.monitor.ReactLCPResult;

import app.log.AppLogger;
import kotlin.jvm.internal.Ref;

public final class FirstScreenReportTask implements Runnable {
    public final Long $fmp;

    public final ReactFirstScreenMonitor this$0;

    public final String $reason;

    public final ReactLCPResult $lcpResult;

    public final double $visualProportion;

    /**
     * The holder's element is read only in run(), so the value shown as lastProportion is whatever
     * was stored last before the task runs.
     */
    public final Ref.ObjectRef $freshPictureStatus;

    public final Context $activity;

    public FirstScreenReportTask(Long fmp, ReactFirstScreenMonitor monitor, String reason, ReactLCPResult lcpResult, double visualProportion, Ref.ObjectRef freshPictureStatus, Context activity) {
        super();
        this.$fmp = fmp;
        this.this$0 = monitor;
        this.$reason = reason;
        this.$lcpResult = lcpResult;
        this.$visualProportion = visualProportion;
        this.$freshPictureStatus = freshPictureStatus;
        this.$activity = activity;
    }

    @Override
    public final void run() {
        Context context = this.$activity;
        Long fmp = this.$fmp;
        ReactFirstScreenMonitor reactFirstScreenMonitor = this.this$0;
        Long fmpDuration;
        // Example: an fmp of 2300 with a start time of 2000 gives 300; a null or zero fmp leaves
        // fmpDuration null and selects the first title prefix.
        if (fmp != null && fmp.longValue() != 0L) {
            fmpDuration = fmp - reactFirstScreenMonitor.getStartTime();
        } else {
            fmpDuration = null;
        }
        String title = (fmpDuration == null ? "\u672a\u83b7\u53d6\u5230fmp\u6570\u636e" : "\u9996\u5c4f\u6821\u9a8c\u6210\u529f")
                .concat("\uff0c\u4e0a\u62a5\u6570\u636e");
        String message = "reason: " + this.$reason + ", \nlcpDuration: " + (this.$lcpResult.lcpEntry.finishTime - reactFirstScreenMonitor.getStartTime()) + ", \nlcpTime: " + this.$lcpResult.lcpEntry.finishTime + ", \nlcpMessage: " + this.$lcpResult.lcpEntry.message + ", \nviewCreateTime + " + this.$lcpResult.lcpEntry.viewCreateTime + ", \nviewCompleteTime + " + this.$lcpResult.lcpEntry.viewLoadEndTime + ", \nvisualProportion: " + this.$visualProportion + ", \nlastProportion: " + this.$freshPictureStatus.element + "\nfmpDuration: " + fmpDuration + ", \nfmp: " + fmp;
        try {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).create().show();
        }
        catch (Exception exception) {
            AppLogger.error("ReactFirstScreenMonitor", exception);
        }
        // The reference is cleared even when showing the dialog failed, because the catch above
        // does not rethrow.
        reactFirstScreenMonitor.getActivityRef().clear();
        AppLogger.debug("ReactFirstScreenMonitor", "title = " + title + ", message = " + message);
    }
}
