/*
 * Computes a RecyclerView DiffUtil result between an old and a new list of announce items, as a
 * suspendable two-argument function. invoke builds a fresh instance through create and runs its
 * body. The body compares the two lists with AnnounceDiffUtil and returns the DiffUtil.DiffResult.
 */
package announce;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.announce.AnnounceDiffUtil;

import fz.m;

import java.util.List;

import lz.i;

import function.Function2;

@lz.e(c = "com.soltarex.chat.announce.AnnounceViewModel$calculateDiff$2", f = "AnnounceViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnnounceDiffCoroutine extends i implements Function2 {
    public final List<Object> oldItems;
    public final List<Object> newItems;

    // The wildcard lists are cast unchecked to List<Object>, and the same list objects are kept.
    public AnnounceDiffCoroutine(List<? extends Object> oldItems, List<? extends Object> newItems, jz.d<? super AnnounceDiffCoroutine> continuation) {
        super(2, continuation);
        this.oldItems = (List<Object>) oldItems;
        this.newItems = (List<Object>) newItems;
    }

    @Override
    public final jz.d<m> create(Object obj, jz.d<?> continuation) {
        List<Object> list = this.oldItems;
        return new AnnounceDiffCoroutine(list, this.newItems, (jz.d<? super AnnounceDiffCoroutine>) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call goes through create, so each run starts from the two lists held here.
        return ((AnnounceDiffCoroutine) create(obj, (jz.d) obj2)).invokeSuspend(m.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kz.a_2 coroutineSingletons = kz.a_2.COROUTINE_SUSPENDED;
        fz.i.a(obj);
        AnnounceDiffUtil announceDiffUtil = new AnnounceDiffUtil(this.oldItems, this.newItems);
        // The result is returned straight from the body, and no step here waits on anything.
        return DiffUtil.calculateDiff(announceDiffUtil);
    }
}
