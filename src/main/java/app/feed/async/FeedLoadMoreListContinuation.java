/*
 * Keeps the suspended state of FeedViewModel.getLoadMoreFeedListState, whose metadata lists two
 * source lines, one for each point where it can suspend. invokeSuspend saves the result, flags
 * label and re-enters the method with the model, null, 0, null and this object. The two list
 * fields and the view-model reference carry its working values across either suspension.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.FeedViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see FeedViewModel.getLoadMoreFeedListState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel", f = "FeedViewModel.kt", l = {283, 291}, m = "getLoadMoreFeedListState")
public final class FeedLoadMoreListContinuation extends ContinuationImpl {
    public ArrayList list;
    public ArrayList pendingList;
    public FeedViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final FeedViewModel model;

    public FeedLoadMoreListContinuation(FeedViewModel feedViewModel, Continuation<? super FeedLoadMoreListContinuation> continuation) {
        super((Continuation) continuation);
        this.model = feedViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks a resumption, while the lower bits of label can still record which of
        // the two suspension points was reached.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.getLoadMoreFeedListState(this.model, null, 0, null, this);
    }
}
