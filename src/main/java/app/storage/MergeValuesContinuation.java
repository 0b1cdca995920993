/*
 * Holds the state of a suspended mergeEntries call between suspension points. On resume it stores
 * the result, sets the sign bit of state and calls mergeEntries with null arguments, so that call
 * must take its inputs from this object.
 */
package app.storage;

import java.util.List;

@lz.e(c = "com.reactnativecommunity.asyncstorage.next.StorageDao$DefaultImpls", f = "StorageSupplier.kt", l = {50, 65}, m = "mergeValues")
public final class MergeValuesContinuation extends lz.c_2 {
    public StorageStore dao;
    public List keys;
    public Object value;
    public int state;

    public MergeValuesContinuation(jz.d<? super MergeValuesContinuation> continuation) {
        super((jz.d) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return StorageStore.Merger.mergeEntries(null, null, this);
    }
}
