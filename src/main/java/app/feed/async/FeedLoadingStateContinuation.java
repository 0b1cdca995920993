/*
 * Keeps the suspended state of FeedViewModel.getLoadingListState, recorded in its metadata as
 * getFeedLoadingState. invokeSuspend saves the result, flags label and re-enters the method with
 * the model, false and this object. The list, view-model and boolean fields carry its working
 * values across the suspension.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.FeedViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see FeedViewModel.getLoadingListState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel", f = "FeedViewModel.kt", l = 178, m = "getFeedLoadingState")
public final class FeedLoadingStateContinuation extends ContinuationImpl {
    public ArrayList list;
    public FeedViewModel viewModelRef;
    /**
     * Saved across the suspension for the method's boolean argument, since the resuming call
     * always passes false.
     */
    public boolean flag;
    public int label;
    public Object resultValue;
    public final FeedViewModel model;

    public FeedLoadingStateContinuation(FeedViewModel feedViewModel, Continuation<? super FeedLoadingStateContinuation> continuation) {
        super((Continuation) continuation);
        this.model = feedViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.getLoadingListState(this.model, false, this);
    }
}
