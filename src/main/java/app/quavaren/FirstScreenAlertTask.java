/*
 * Runnable that shows an alert dialog with a fixed title and a multi-line message built from the
 * LCP result, the two proportions, the reason and the page load time held in the shared LcpData.
 * After the dialog it writes the same message through AppHelpers and clears the monitor's activity
 * reference.
 */
package app.quavaren;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.uimanager.monitor.ReactLCPResult;

import app.log.AppLogger;
import unnamed.AppHelpers;

public final class FirstScreenAlertTask implements Runnable {
    public final LcpData $holder;

    public final ReactFirstScreenMonitor this$0;

    public final String $reason;

    public final double $visualProportion;

    public final double $lastProportion;

    public final ReactLCPResult $lcpResult;

    public final Context $activity;

    public FirstScreenAlertTask(LcpData holder, ReactFirstScreenMonitor monitor, String reason, double visualProportion,
                                double lastProportion, ReactLCPResult lcpResult, Context activity) {
        super();
        this.$holder = holder;
        this.this$0 = monitor;
        this.$reason = reason;
        this.$visualProportion = visualProportion;
        this.$lastProportion = lastProportion;
        this.$lcpResult = lcpResult;
        this.$activity = activity;
    }

    @Override
    public final void run() {
        Context context = this.$activity;
        // Read when run() executes, not when the task is built, so a value stored into the shared
        // holder in between is the one shown.
        Long fmp = this.$holder.pageLoadTime;
        ReactFirstScreenMonitor monitor = this.this$0;
        // Example: a pageLoadTime of 1500 and a start time of 1000 give 500; a null or zero
        // pageLoadTime gives null, which the message prints as null.
        Long fmpDuration = fmp != null && fmp.longValue() != 0L ? Long.valueOf(fmp.longValue() - monitor.getStartTime()) : null;
        String string = this.$reason;
        double d = this.$visualProportion;
        double d2 = this.$lastProportion;
        ReactLCPResult reactLCPResult = this.$lcpResult;
        String message = "reason: " + string +
                ", \nvisualProportion: " + d +
                ", \nlastProportion: " + d2 +
                ", \nlcpDuration: " + (reactLCPResult.lcpEntry.finishTime - monitor.getStartTime()) + ", \nlcpTime: " + reactLCPResult.lcpEntry.finishTime + ", \nlcpMessage: " + reactLCPResult.lcpEntry.message + ", \nviewCreateTime + " + reactLCPResult.lcpEntry.viewCreateTime + ", \nviewCompleteTime + " + reactLCPResult.lcpEntry.viewLoadEndTime + ", \nfmpDuration: " + fmpDuration + ", \nfmp: " + fmp;
        try {
            // Any exception from building or showing the dialog is caught and logged, so the log
            // line and the reference clearing below still run.
            new AlertDialog.Builder(context).setTitle("\u672a\u7ed8\u5236\u5b8c\u6210\uff0c\u4e0d\u4e0a\u62a5\u6570\u636e").setMessage(message).create().show();
        }
        catch (Exception exception) {
            AppLogger.error("ReactFirstScreenMonitor", exception);
        }
        AppHelpers.logMessage("title = \u672a\u7ed8\u5236\u5b8c\u6210\uff0c\u4e0d\u4e0a\u62a5\u6570\u636e, message = ", message, "ReactFirstScreenMonitor");
        monitor.getActivityRef().clear();
    }
}
