/*
 * Keeps the paused state of AnnounceViewModel.getLoadMoreErrorListState: the view model it runs
 * on, another view model field, an item list, the resumed value and a label. invokeSuspend saves
 * the value, sets bit 31 of the label and hands this object back to getLoadMoreErrorListState.
 */
package announce;

import com.soltarex.chat.announce.AnnounceViewModel;

import java.util.ArrayList;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel", f = "AnnounceViewModel.kt", l = {171}, m = "getLoadMoreErrorListState")
public final class GetLoadMoreErrorListStateContinuation extends lz.c_2 {
    public AnnounceViewModel viewModelCopy;
    public ArrayList items;
    public Object result;
    public int label;
    public final AnnounceViewModel viewModel;

    public GetLoadMoreErrorListStateContinuation(AnnounceViewModel announceViewModel, jz.d<? super GetLoadMoreErrorListStateContinuation> continuation) {
        super(continuation);
        this.viewModel = announceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnnounceViewModel.getLoadMoreErrorListState(this.viewModel, this);
    }
}
