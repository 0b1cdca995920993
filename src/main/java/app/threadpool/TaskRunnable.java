package app.threadpool;

import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;
import com.lorvodex.widgets.crop.CropImageActivity$CropCallback;

import kotlin.Unit;

public final class TaskRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    public TaskRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = this.actionId;
        Object obj = this.target;
        // The action id selects what is done with the target.
        switch (id) {
            // Case 0 only reads the default tag; nothing is done with the target.
            case 0: {
                Unit unit = PoolTask.DEFAULT_TAG;
                return;
            }
            // The target must be a BaseCaptchaLayout here.
            case 1:
                ((BaseCaptchaLayout) obj).reset();
                return;
            // Any id other than 0 or 1 treats the target as a crop callback; a target of another
            // type throws ClassCastException.
            default:
                ((CropImageActivity$CropCallback) obj).this$0.finish();
                return;
        }
    }
}
