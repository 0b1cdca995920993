/*
 * Holds the paused state of AnnounceViewModel.getAnnounceLoadingState: its view model, a second
 * view model field, an item list, a loading flag, the resumed value and a label. invokeSuspend
 * records the value, raises the label's top bit and calls getAnnounceLoadingState again with this
 * object.
 */
package announce;

import com.soltarex.chat.announce.AnnounceViewModel;

import java.util.ArrayList;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel", f = "AnnounceViewModel.kt", l = {96}, m = "getAnnounceLoadingState")
public final class GetAnnounceLoadingStateContinuation extends lz.c_2 {
    public AnnounceViewModel viewModelCopy;
    public ArrayList items;
    public boolean loading;
    public Object result;
    public int label;
    public final AnnounceViewModel viewModel;

    public GetAnnounceLoadingStateContinuation(AnnounceViewModel announceViewModel, jz.d<? super GetAnnounceLoadingStateContinuation> continuation) {
        super(continuation);
        this.viewModel = announceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnnounceViewModel.getAnnounceLoadingState(this.viewModel, false, this);
    }
}
