/*
 * Replaces the primary clip with an empty plain-text clip, run as a task named "clipboard" at
 * normal priority. Failures are logged, not thrown.
 */
package uiutil;

import app.threading.ThreadPriority;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.log.AppLogger;
import app.log.BusinessType;

import task.RunnableTask;

public final class ClearClipboardTask extends RunnableTask {
    public final Context context;

    public ClearClipboardTask(final Activity context) {
        super("clipboard", ThreadPriority.NORMAL);
        // The activity is held as a plain Context until the task runs.
        this.context = context;
    }

    @Override    // 清空剪切板
    public final void execute() {
        try {
            ClipboardManager cm = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Setting an empty clip, rather than calling clearPrimaryClip (API 28+), also works on
            // older platform levels.
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        } catch (Exception e) {
            AppLogger.error(BusinessType.APP_LOG, "clearClipboard", "清空剪切板失败", e);
        }
    }
}
