/*
 * A Runnable that shows a debug dialog after a first-screen retry check succeeds. It formats the
 * reason, the LCP timings from the ReactLCPResult entry, and the current and last visual
 * proportions into one message, then shows it in an AlertDialog on the held context. It then
 * clears the monitor's activity reference and logs the same message.
 */
package app.track;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import app.log.AppLogger;
import com.facebook.react.uimanager.monitor.ReactLCPResult;
import kotlin.jvm.internal.Ref;

public final class FirstScreenVerifyTask implements Runnable {

    public final String reason;
    public final ReactLCPResult lcpResult;
    public final FirstScreenRetryMonitor task;
    public final double visualProportion;
    /**
     * A shared mutable holder whose element is read only when run executes, so the dialog shows
     * the value the owner stored last, not the value at construction.
     */
    public final Ref.ObjectRef lastProportionHolder;
    public final Context context;

    public FirstScreenVerifyTask(String reason, ReactLCPResult lcpResult, FirstScreenRetryMonitor task, double visualProportion, Ref.ObjectRef lastProportionHolder, ContextWrapper context) {
        this.reason = reason;
        this.lcpResult = lcpResult;
        this.task = task;
        this.visualProportion = visualProportion;
        this.lastProportionHolder = lastProportionHolder;
        this.context = context;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        StringBuilder msg = new StringBuilder();
        msg.append("reason: ").append(this.reason).append(", \n");
        // Duration is the entry's finish time minus the monitor's startTs; for example, finishTime
        // 1500 and startTs 1200 give 300.
        msg.append("lcpDuration: ").append(this.lcpResult.lcpEntry.finishTime - this.task.startTs).append(", \n");
        msg.append("lcpTime: ").append(this.lcpResult.lcpEntry.finishTime).append(", \n");
        msg.append("lcpMessage: ").append(this.lcpResult.lcpEntry.message).append(", \n");
        msg.append("viewCreateTime + ").append(this.lcpResult.lcpEntry.viewCreateTime).append(", \n");
        msg.append("viewCompleteTime + ").append(this.lcpResult.lcpEntry.viewLoadEndTime).append(", \n");
        msg.append("visualProportion: ").append(this.visualProportion).append(", \n");
        msg.append("lastProportion: ").append(this.lastProportionHolder.element).append("\n");
        // Any exception from building or showing the dialog is logged and swallowed, so the
        // reference clear and the debug log below still run.
        try {
            new AlertDialog.Builder(ctx).setTitle("重试首屏校验成功，上报数据").setMessage(msg.toString()).create().show();
        } catch (Exception e) {
            AppLogger.error("ReactFirstScreenRetryMonitor", e);
        }
        this.task.activityRef.clear();
        AppLogger.debug("ReactFirstScreenRetryMonitor", "title = 重试首屏校验成功，上报数据, message = " + msg);
    }
}
