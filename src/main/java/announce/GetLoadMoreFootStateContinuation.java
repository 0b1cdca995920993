/*
 * Holds the paused state of AnnounceViewModel.getLoadMoreFootListState: the owning view model, a
 * second view model field, an item list, the resumed value and a label. invokeSuspend keeps the
 * value, sets the label's sign bit and re-enters getLoadMoreFootListState with this object.
 */
package announce;

import com.soltarex.chat.announce.AnnounceViewModel;

import java.util.ArrayList;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel", f = "AnnounceViewModel.kt", l = {163}, m = "getLoadMoreFootListState")
public final class GetLoadMoreFootStateContinuation extends lz.c_2 {
    public AnnounceViewModel viewModelCopy;
    public ArrayList items;
    public Object result;
    public int label;
    public final AnnounceViewModel viewModel;

    public GetLoadMoreFootStateContinuation(AnnounceViewModel announceViewModel, jz.d<? super GetLoadMoreFootStateContinuation> continuation) {
        super(continuation);
        this.viewModel = announceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnnounceViewModel.getLoadMoreFootListState(this.viewModel, this);
    }
}
