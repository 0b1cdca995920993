/*
 * On release, posts DelayedUiTask with action 0, which shows a fixed-text toast with duration
 * 2000.
 */
package appcore;

import app.upload.SdkHelper;

import com.lorvodex.utils.core.DelayedTaskRunner;

public final class AppStartupHook extends SdkHelper {
    @Override
    public void release() {
        DelayedTaskRunner.post(new DelayedUiTask(0));
    }
}
