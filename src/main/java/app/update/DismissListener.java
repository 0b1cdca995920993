/*
 * On dismiss, finishes the hosting activity unless the update is forced; a forced update leaves
 * the activity open.
 */
package app.update;

import android.content.DialogInterface;

import com.soltarex.base.update.AppUpdateDialogActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final UpdateInfo info;
    public final AppUpdateDialogActivity activity;

    public DismissListener(AppUpdateDialogActivity appUpdateDialogActivity, UpdateInfo updateInfo) {
        this.info = updateInfo;
        this.activity = appUpdateDialogActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultCode = AppUpdateDialogActivity.DEFAULT_CODE;
        // 若不是強制更新，Dialog 關閉後順便結束 Activity
        if (!this.info.isForceUpdate()) {
            this.activity.finish();
        }
    }
}
