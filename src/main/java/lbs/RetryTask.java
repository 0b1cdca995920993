/*
 * Background task named "lbs_retry" at normal priority; execute gets the shared MakeUpRequester,
 * creating it if needed, and calls scheduleRetry.
 */
package lbs;

import app.threading.ThreadPriority;

import task.RunnableTask;

public final class RetryTask extends RunnableTask {

    public RetryTask() {
        super("lbs_retry", ThreadPriority.NORMAL);
    }

    @Override
    public final void execute() {
        MakeUpRequester requester = (MakeUpRequester) LbsState.requesterLazy.getValue();
        requester.scheduleRetry();
    }
}
