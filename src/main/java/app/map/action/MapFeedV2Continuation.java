/*
 * Resumes the suspending getMapFeedV2 in MapViewModel: invokeSuspend stores the resumed value and
 * re-enters getMapFeedV2, passing itself so the call continues from its saved state.
 */
package app.map.action;

import com.soltarex.map.ui.MapViewModel;

import jz.Continuation;
import lz.ContinuationImpl;
import lz.DebugMetadata;

/** Continuation for the suspending getMapFeedV2 call in MapViewModel. */
@DebugMetadata(c = "com.soltarex.map.ui.MapViewModel", f = "MapViewModel.kt", l = 326, m = "getMapFeedV2")
public final class MapFeedV2Continuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final MapViewModel viewModel;

    public MapFeedV2Continuation(MapViewModel mapViewModel, Continuation<? super MapFeedV2Continuation> continuation) {
        super(continuation);
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering, and getMapFeedV2 is called with nulls
        // and 0.0f in place of its original arguments.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getMapFeedV2(null, null, null, 0.0f, this);
    }
}
