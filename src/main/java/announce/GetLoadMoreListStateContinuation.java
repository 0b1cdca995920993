/*
 * Keeps the paused state of AnnounceViewModel.getLoadMoreListState: its view model, another view
 * model field, an item list, the resumed value and a label. invokeSuspend stores the value, sets
 * the label's top bit and calls getLoadMoreListState again, passing this object.
 */
package announce;

import com.soltarex.chat.announce.AnnounceViewModel;

import java.util.ArrayList;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel", f = "AnnounceViewModel.kt", l = {177, 184}, m = "getLoadMoreListState")
public final class GetLoadMoreListStateContinuation extends lz.c_2 {
    public AnnounceViewModel viewModelCopy;
    public ArrayList items;
    public Object result;
    public int label;
    public final AnnounceViewModel viewModel;

    public GetLoadMoreListStateContinuation(AnnounceViewModel announceViewModel, jz.d<? super GetLoadMoreListStateContinuation> continuation) {
        super(continuation);
        this.viewModel = announceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnnounceViewModel.getLoadMoreListState(this.viewModel, null, this);
    }
}
