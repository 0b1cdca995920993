/*
 * Keeps the paused state of AnnounceViewModel.getAnnounceLoadErrorState: the view model it runs
 * on, a second view model field, an item list, the value it is resumed with and a label.
 * invokeSuspend stores that value, sets the label's top bit and calls the method again with this
 * object.
 */
package announce;

import com.soltarex.chat.announce.AnnounceViewModel;

import java.util.ArrayList;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel", f = "AnnounceViewModel.kt", l = {122}, m = "getAnnounceLoadErrorState")
public final class GetAnnounceLoadErrorStateContinuation extends lz.c_2 {
    public AnnounceViewModel viewModelCopy;
    public ArrayList items;
    public Object result;
    public int label;
    public final AnnounceViewModel viewModel;

    public GetAnnounceLoadErrorStateContinuation(AnnounceViewModel announceViewModel, jz.d<? super GetAnnounceLoadErrorStateContinuation> continuation) {
        super(continuation);
        this.viewModel = announceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnnounceViewModel.getAnnounceLoadErrorState(this.viewModel, this);
    }
}
