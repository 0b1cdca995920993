/*
 * Holds the saved state of a suspended DailyFeedListViewModel.buildLoadingState call.
 * invokeSuspend stores the outcome, sets label's sign bit and calls buildLoadingState again with
 * the model, false and this object. The list, view-model and boolean fields keep that method's
 * values alive across the suspension, so the resumed call can read them back.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see DailyFeedListViewModel.buildLoadingState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.DailyFeedListViewModel", f = "DailyFeedListViewModel.kt", l = 101, m = "getFeedLoadingState")
public final class DailyFeedLoadingStateContinuation extends ContinuationImpl {
    public ArrayList list;
    public DailyFeedListViewModel viewModelRef;
    /**
     * Kept across the suspension for the builder's boolean argument, since the resuming call
     * itself always passes false.
     */
    public boolean flag;
    public int label;
    public Object resultValue;
    public final DailyFeedListViewModel model;

    public DailyFeedLoadingStateContinuation(DailyFeedListViewModel dailyFeedListViewModel, Continuation<? super DailyFeedLoadingStateContinuation> continuation) {
        super((Continuation) continuation);
        this.model = dailyFeedListViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= Integer.MIN_VALUE;
        return DailyFeedListViewModel.buildLoadingState(this.model, false, this);
    }
}
