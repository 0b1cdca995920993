package announce;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.announce.AnnounceDiffUtil;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Suspendable block that diffs two item snapshots with DiffUtil. It never suspends, so the whole
 * diff runs in a single call on whatever dispatcher starts it.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.chat.announce.AnnounceViewModel$calculateDiff$2", f = "AnnounceViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnnounceDiffCoroutine extends SuspendLambda implements Function2 {
    public final List<Object> oldItems;
    public final List<Object> newItems;

    public AnnounceDiffCoroutine(List<? extends Object> oldItems, List<? extends Object> newItems, kotlin.coroutines.Continuation<? super AnnounceDiffCoroutine> continuation) {
        super(2, continuation);
        this.oldItems = (List<Object>) oldItems;
        this.newItems = (List<Object>) newItems;
    }

    @Override
    public final kotlin.coroutines.Continuation<m> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        List<Object> list = this.oldItems;
        return new AnnounceDiffCoroutine(list, this.newItems, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnnounceDiffCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AnnounceDiffUtil announceDiffUtil = new AnnounceDiffUtil(this.oldItems, this.newItems);
        // calculateDiff detects moves by default, so the work grows with the size of both lists.
        return DiffUtil.calculateDiff(announceDiffUtil);
    }
}
