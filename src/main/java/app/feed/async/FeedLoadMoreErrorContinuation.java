/*
 * Keeps the suspended state of FeedViewModel.getLoadMoreErrorListState so that the call can
 * continue later. On resumption, invokeSuspend stores the result, marks label and calls the method
 * again with the model and with this object. The list and view-model fields carry its working
 * values across the suspension.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.FeedViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see FeedViewModel.getLoadMoreErrorListState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel", f = "FeedViewModel.kt", l = 271, m = "getLoadMoreErrorListState")
public final class FeedLoadMoreErrorContinuation extends ContinuationImpl {
    public ArrayList list;
    public FeedViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final FeedViewModel model;

    public FeedLoadMoreErrorContinuation(FeedViewModel feedViewModel, Continuation<? super FeedLoadMoreErrorContinuation> continuation) {
        super((Continuation) continuation);
        this.model = feedViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // With the sign bit set, the re-entered method can recognise this object as a resumption
        // and reuse it.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.getLoadMoreErrorListState(this.model, this);
    }
}
