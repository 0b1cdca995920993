/*
 * Holds the saved state of a suspended call to DailyFeedListViewModel.buildErrorState so that the
 * call can be resumed later. When the awaited work completes, invokeSuspend stores the result and
 * marks label. It then calls buildErrorState again with the same model and with this object. The
 * public fields give that method a place to keep its list and view-model reference across the
 * suspension.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see DailyFeedListViewModel.buildErrorState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.DailyFeedListViewModel", f = "DailyFeedListViewModel.kt", l = 141, m = "getFeedLoadErrorState")
public final class DailyFeedLoadErrorStateContinuation extends ContinuationImpl {
    public ArrayList list;
    public DailyFeedListViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final DailyFeedListViewModel model;

    public DailyFeedLoadErrorStateContinuation(DailyFeedListViewModel dailyFeedListViewModel, Continuation<? super DailyFeedLoadErrorStateContinuation> continuation) {
        super((Continuation) continuation);
        this.model = dailyFeedListViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the sign bit lets buildErrorState tell a resumed call, which reuses this object,
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return DailyFeedListViewModel.buildErrorState(this.model, this);
    }
}
