/*
 * Keeps the suspended state of FeedViewModel.getRefreshListState, whose metadata records it under
 * the name getFeedLoadState. invokeSuspend stores the resume value, flags label, and calls
 * getRefreshListState again with the model, null and this object. The list, LoadState and
 * view-model fields hold the method's values across the suspension.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.FeedViewModel;
import com.soltarex.feed.list.viewmodel.LoadState;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see FeedViewModel.getRefreshListState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel", f = "FeedViewModel.kt", l = 199, m = "getFeedLoadState")
public final class FeedLoadStateContinuation extends ContinuationImpl {
    public ArrayList list;
    public LoadState tabState;
    public FeedViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final FeedViewModel model;

    public FeedLoadStateContinuation(FeedViewModel feedViewModel, Continuation<? super FeedLoadStateContinuation> continuation) {
        super((Continuation) continuation);
        this.model = feedViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit tells getRefreshListState to reuse this object as a resumed continuation.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.getRefreshListState(this.model, null, this);
    }
}
