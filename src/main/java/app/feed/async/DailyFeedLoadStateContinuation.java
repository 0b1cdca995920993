/*
 * Holds the saved state of a suspended DailyFeedListViewModel.buildFeedState call. On resumption,
 * invokeSuspend records the result, flags label and calls buildFeedState again with the same
 * model, null and this object. The list, tab state and view-model fields carry that method's
 * values across the suspension, so the resumed call can pick up from them.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see DailyFeedListViewModel.buildFeedState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.DailyFeedListViewModel", f = "DailyFeedListViewModel.kt", l = 131, m = "getFeedLoadState")
public final class DailyFeedLoadStateContinuation extends ContinuationImpl {
    public ArrayList list;
    public DailyFeedListViewModel.LoadAction tabState;
    public DailyFeedListViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final DailyFeedListViewModel model;

    public DailyFeedLoadStateContinuation(DailyFeedListViewModel dailyFeedListViewModel, Continuation<? super DailyFeedLoadStateContinuation> continuation) {
        super((Continuation) continuation);
        this.model = dailyFeedListViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks label as a resumption, letting buildFeedState reuse this object
        // rather than build a new one.
        this.label |= Integer.MIN_VALUE;
        return DailyFeedListViewModel.buildFeedState(this.model, null, this);
    }
}
