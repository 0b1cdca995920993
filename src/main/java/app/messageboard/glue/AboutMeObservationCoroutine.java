/*
 * Loads the message board's comments. When run, it takes the id of the captured AboutMe, or an
 * empty string when the AboutMe or its id is null, and passes it to the comment view model's
 * loadComments together with fixed arguments and values read from the activity. create copies the
 * captured activity and AboutMe into a fresh instance, invoke chains create and invokeSuspend, and
 * invokeSuspend finishes at once without suspending.
 */
package app.messageboard.glue;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.AboutMe;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * `MessageBoardActivity$setupDataObservation$4$1$1`：以 AboutMe 的 ID（缺省为空串）加载评论。
 */
@DebugMetadata(c = "com.soltarex.feed.messageboard.MessageBoardActivity$setupDataObservation$4$1$1", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class AboutMeObservationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageBoardActivity activity;
    public final AboutMe aboutMe;

    public AboutMeObservationCoroutine(MessageBoardActivity activity2, AboutMe aboutMe2, Continuation<? super AboutMeObservationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity2;
        this.aboutMe = aboutMe2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AboutMeObservationCoroutine(this.activity, this.aboutMe, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AboutMeObservationCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; a successful value is not used.
        ResultKt.throwOnFailure(obj);
        MessageBoardActivity messageBoardActivity = this.activity;
        FeedDetailCommentViewModel commentViewModel = messageBoardActivity.getCommentViewModel();
        AboutMe aboutMe = this.aboutMe;
        String id = "";
        // A null aboutMe short-circuits and leaves "". A non-null one assigns its id inside the
        // condition, and a null id is then replaced by "". For example, an id of "42" passes
        // through unchanged.
        if (aboutMe != null && (id = aboutMe.getId()) == null) {
            id = "";
        }
        // extraText, defaultHeight and pageSize are read from the activity when this runs, not
        // when the instance was created.
        commentViewModel.loadComments(id, "", messageBoardActivity.extraText, messageBoardActivity.defaultHeight, messageBoardActivity.pageSize, false);
        return Unit.INSTANCE;
    }
}
