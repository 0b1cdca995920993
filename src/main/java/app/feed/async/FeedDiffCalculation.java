/*
 * Computes a RecyclerView DiffUtil result between an old and a new feed list as a suspend lambda
 * typed on a CoroutineScope and a continuation of DiffResult. Both lists are captured by the
 * constructor. create returns a new instance bound to the given continuation, and invoke runs it
 * immediately with Unit. invokeSuspend never suspends: it checks the resume value, then does the
 * whole comparison in one call and returns the result.
 */
package app.feed.async;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.feed.list.adapter.FeedDiffUtil;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * @see FeedViewModel.calculateDiff
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel$calculateDiff$2", f = "FeedViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedDiffCalculation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super DiffUtil.DiffResult>, Object> {
    public final List<Object> oldList;
    public final List<Object> newList;

    // Arity 2 matches invoke's scope and continuation. The lists are kept by reference, only cast,
    // not copied.
    public FeedDiffCalculation(List<? extends Object> oldList, List<? extends Object> newList, Continuation<? super FeedDiffCalculation> continuation) {
        super(2, (Continuation) continuation);
        this.oldList = (List<Object>) oldList;
        this.newList = (List<Object>) newList;
    }

    @Override 
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start receives a fresh instance with the same lists, so one built lambda can be
        // started repeatedly.
        return (Continuation<Unit>) (Continuation) new FeedDiffCalculation(oldList, newList, (Continuation) continuation);
    }

    @Override 
    public final Object invoke(CoroutineScope obj, Continuation<? super DiffUtil.DiffResult> obj2) {
        return ((FeedDiffCalculation) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before any comparison is attempted.
        ResultKt.throwOnFailure(obj);
        // Runs synchronously on the current thread, so its cost scales with the sizes of both
        // lists.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FeedDiffUtil(oldList, newList));
        return diffResult;
    }
}
