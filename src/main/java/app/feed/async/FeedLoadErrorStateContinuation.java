/*
 * Keeps the suspended state of FeedViewModel.getErrorListState so that the call can continue
 * later. invokeSuspend saves the resume value, marks label, and re-enters getErrorListState with
 * the same model and with this object. The list and view-model fields hold that method's working
 * values across the suspension.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.FeedViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see FeedViewModel.getErrorListState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel", f = "FeedViewModel.kt", l = 209, m = "getFeedLoadErrorState")
public final class FeedLoadErrorStateContinuation extends ContinuationImpl {
    public ArrayList list;
    public FeedViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final FeedViewModel model;

    public FeedLoadErrorStateContinuation(FeedViewModel feedViewModel, Continuation<? super FeedLoadErrorStateContinuation> continuation) {
        super((Continuation) continuation);
        this.model = feedViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit tells getErrorListState that this is a resumption, so it reuses this object
        // instead of creating a new continuation.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.getErrorListState(this.model, this);
    }
}
