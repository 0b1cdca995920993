/*
 * Holds the paused state of FeedCommentBackgroundTaskManager.executeUploadTask. It keeps the
 * manager it runs on, fields for a manager, an upload task and a comment view model, the value it
 * is resumed with and a label. invokeSuspend stores that value, sets the label's top bit and calls
 * executeUploadTask again, passing this object last.
 */
package feed.detail.manager;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;

@lz.e(c = "com.soltarex.feed.detail.manager.FeedCommentBackgroundTaskManager", f = "FeedCommentBackgroundTaskManager.kt", l = {154, 182}, m = "executeUploadTask")
public final class ExecuteUploadTaskContinuation extends lz.c_2 {
    public FeedCommentBackgroundTaskManager managerRef;
    public FeedCommentBackgroundTaskManager.CommentUploadTask task;
    public FeedDetailCommentViewModel viewModel;
    public Object result;
    public int label;
    public final FeedCommentBackgroundTaskManager manager;

    public ExecuteUploadTaskContinuation(FeedCommentBackgroundTaskManager feedCommentBackgroundTaskManager, jz.d<? super ExecuteUploadTaskContinuation> continuation) {
        super(continuation);
        this.manager = feedCommentBackgroundTaskManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FeedCommentBackgroundTaskManager.executeUploadTask(this.manager, null, null, null, this);
    }
}
