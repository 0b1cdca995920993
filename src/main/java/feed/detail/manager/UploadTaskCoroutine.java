package feed.detail.manager;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;

import com.soltarex.feed.model.SendCommentPicture;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Suspendable block that posts a comment using the fields of an upload task plus the picture list
 * it is given. It never suspends.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.feed.detail.manager.FeedCommentBackgroundTaskManager$executeUploadTask$2", f = "FeedCommentBackgroundTaskManager.kt", l = {}, m = "invokeSuspend")
public final class UploadTaskCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final FeedDetailCommentViewModel viewModel;
    public final FeedCommentBackgroundTaskManager.CommentUploadTask task;
    public final List<SendCommentPicture> pictures;

    public UploadTaskCoroutine(FeedDetailCommentViewModel feedDetailCommentViewModel, FeedCommentBackgroundTaskManager.CommentUploadTask commentUploadTask, List<SendCommentPicture> list, kotlin.coroutines.Continuation<? super UploadTaskCoroutine> continuation) {
        super(2, continuation);
        this.viewModel = feedDetailCommentViewModel;
        this.task = commentUploadTask;
        this.pictures = list;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        FeedCommentBackgroundTaskManager.CommentUploadTask commentUploadTask = this.task;
        List<SendCommentPicture> list = this.pictures;
        return new UploadTaskCoroutine(this.viewModel, commentUploadTask, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadTaskCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The pictures argument replaces any picture data the task may hold. The block returns as
        // soon as postComment returns, and the result of postComment is not used.
        this.viewModel.postComment(this.task.postId, this.task.content, this.task.targetCommentId, this.task.atUsers, this.task.postCreatorId, this.task.subjectType, this.pictures);
        return kotlin.Unit.INSTANCE;
    }
}
