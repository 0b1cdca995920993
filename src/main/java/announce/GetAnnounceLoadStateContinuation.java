/*
 * Holds the paused state of AnnounceViewModel.getAnnounceLoadState: the owning view model, another
 * view model field, an item list, a LoadAction, the resumed value and a label. invokeSuspend
 * re-enters getAnnounceLoadState with this object.
 */
package announce;

import com.soltarex.chat.announce.AnnounceViewModel;

import com.soltarex.chat.announce.LoadAction;

import java.util.ArrayList;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel", f = "AnnounceViewModel.kt", l = {113}, m = "getAnnounceLoadState")
public final class GetAnnounceLoadStateContinuation extends lz.c_2 {
    public AnnounceViewModel viewModelCopy;
    public ArrayList items;
    public LoadAction state;
    public Object result;
    public int label;
    public final AnnounceViewModel viewModel;

    public GetAnnounceLoadStateContinuation(AnnounceViewModel announceViewModel, jz.d<? super GetAnnounceLoadStateContinuation> continuation) {
        super(continuation);
        this.viewModel = announceViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets bit 31 and keeps the low bits, so a label of 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return AnnounceViewModel.getAnnounceLoadState(this.viewModel, null, this);
    }
}
