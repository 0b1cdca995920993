/*
 * A Runnable that shows a debug dialog for a first-screen retry whose data is not reported. It
 * formats the reason, the current and last visual proportions and the LCP timings into a message,
 * shows it in an AlertDialog, logs it through AppHelpers and clears the monitor's activity
 * reference.
 */
package app.track;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import app.log.AppLogger;
import com.facebook.react.uimanager.monitor.ReactLCPResult;
import unnamed.AppHelpers;

public final class LcpRetryDialogTask implements Runnable {

    public final String reason;
    public final double visualProportion;
    /**
     * The last proportion is captured as a plain double when the task is created, so later updates
     * by the owner are not reflected in the dialog.
     */
    public final double lastProportion;
    public final ReactLCPResult lcpResult;
    public final FirstScreenRetryMonitor task;
    public final Context context;

    public LcpRetryDialogTask(String reason, double visualProportion, double lastProportion, ReactLCPResult lcpResult, FirstScreenRetryMonitor task, ContextWrapper context) {
        this.reason = reason;
        this.visualProportion = visualProportion;
        this.lastProportion = lastProportion;
        this.lcpResult = lcpResult;
        this.task = task;
        this.context = context;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        StringBuilder sb = new StringBuilder();
        sb.append("reason: ").append(this.reason).append(", \n");
        sb.append("visualProportion: ").append(this.visualProportion).append(", \n");
        sb.append("lastProportion: ").append(this.lastProportion).append(", \n");
        // Duration is the entry's finish time minus the monitor's startTs; for example, finishTime
        // 900 and startTs 400 give 500.
        sb.append("lcpDuration: ").append(this.lcpResult.lcpEntry.finishTime - this.task.startTs).append(", \n");
        sb.append("lcpTime: ").append(this.lcpResult.lcpEntry.finishTime).append(", \n");
        sb.append("lcpMessage: ").append(this.lcpResult.lcpEntry.message).append(", \n");
        sb.append("viewCreateTime + ").append(this.lcpResult.lcpEntry.viewCreateTime).append(", \n");
        sb.append("viewCompleteTime + ");
        // The returned string, not sb itself, is used as both the dialog message and the log
        // message.
        String message = AppHelpers.appendLongString(sb, this.lcpResult.lcpEntry.viewLoadEndTime, ", \n");
        // Any exception from the dialog is logged and swallowed, so the log call and the reference
        // clear still happen.
        try {
            new AlertDialog.Builder(ctx).setTitle("重试未绘制完成，不上报数据").setMessage(message).create().show();
        } catch (Exception e) {
            AppLogger.error("ReactFirstScreenRetryMonitor", e);
        }
        AppHelpers.logMessage("title = 重试未绘制完成，不上报数据, message = ", message, "ReactFirstScreenRetryMonitor");
        this.task.activityRef.clear();
    }
}
