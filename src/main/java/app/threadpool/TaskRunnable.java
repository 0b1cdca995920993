package app.threadpool;

import kotlin.Unit;

/*
 * Case 1 (a captcha panel's reset, BaseCaptchaLayout, out with the risk-control SDK and its only
 * creator) and the default (CropImageActivity$CropCallback, written nowhere, which nothing makes)
 * are left out so that the class compiles.
 */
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
            default:
                return;
        }
    }
}
