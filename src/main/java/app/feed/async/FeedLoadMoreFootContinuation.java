/*
 * Keeps the suspended state of FeedViewModel.getLoadMoreFootFeedListState so that the call can
 * continue later. invokeSuspend saves the resume value, flags label, and re-enters the method with
 * the same model and with this object. The list and view-model fields hold its working values
 * while the call is suspended.
 */
package app.feed.async;

import com.soltarex.feed.list.viewmodel.FeedViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * @see FeedViewModel.getLoadMoreFootFeedListState
 */
@DebugMetadata(c = "com.soltarex.feed.list.viewmodel.FeedViewModel", f = "FeedViewModel.kt", l = 261, m = "getLoadMoreFootFeedListState")
public final class FeedLoadMoreFootContinuation extends ContinuationImpl {
    public ArrayList list;
    public FeedViewModel viewModelRef;
    public int label;
    public Object resultValue;
    public final FeedViewModel model;

    public FeedLoadMoreFootContinuation(FeedViewModel feedViewModel, Continuation<? super FeedLoadMoreFootContinuation> continuation) {
        super((Continuation) continuation);
        this.model = feedViewModel;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets the re-entered method tell a resumption from a first call and reuse
        // this object.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.getLoadMoreFootFeedListState(this.model, this);
    }
}
