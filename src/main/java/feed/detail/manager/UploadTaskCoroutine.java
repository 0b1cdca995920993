/*
 * Posts a comment from an upload task, as a suspendable two-argument function. invoke builds a new
 * instance through create and runs invokeSuspend on it. That body hands the task's post id,
 * content, target comment id, mentioned users, post creator id and subject type, with this
 * object's picture list, to FeedDetailCommentViewModel.postComment. It finishes in one step.
 */
package feed.detail.manager;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;

import com.soltarex.feed.model.SendCommentPicture;

import java.util.List;

import function.Function2;

@lz.e(c = "com.soltarex.feed.detail.manager.FeedCommentBackgroundTaskManager$executeUploadTask$2", f = "FeedCommentBackgroundTaskManager.kt", l = {}, m = "invokeSuspend")
public final class UploadTaskCoroutine extends lz.i implements Function2 {
    public final FeedDetailCommentViewModel viewModel;
    public final FeedCommentBackgroundTaskManager.CommentUploadTask task;
    public final List<SendCommentPicture> pictures;

    public UploadTaskCoroutine(FeedDetailCommentViewModel feedDetailCommentViewModel, FeedCommentBackgroundTaskManager.CommentUploadTask commentUploadTask, List<SendCommentPicture> list, jz.d<? super UploadTaskCoroutine> continuation) {
        super(2, continuation);
        this.viewModel = feedDetailCommentViewModel;
        this.task = commentUploadTask;
        this.pictures = list;
    }

    @Override
    public final jz.d<fz.m> create(Object obj, jz.d<?> continuation) {
        FeedCommentBackgroundTaskManager.CommentUploadTask commentUploadTask = this.task;
        List<SendCommentPicture> list = this.pictures;
        // obj is ignored, and the view model, task and picture list are the same references, not
        // copies.
        return new UploadTaskCoroutine(this.viewModel, commentUploadTask, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadTaskCoroutine) create(obj, (jz.d) obj2)).invokeSuspend(fz.m.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kz.a_2 coroutineSingletons = kz.a_2.COROUTINE_SUSPENDED;
        fz.i.a(obj);
        // The pictures come from this object's own list, not from the task, so the caller picks
        // which pictures go with the comment.
        this.viewModel.postComment(this.task.postId, this.task.content, this.task.targetCommentId, this.task.atUsers, this.task.postCreatorId, this.task.subjectType, this.pictures);
        return fz.m.a;
    }
}
