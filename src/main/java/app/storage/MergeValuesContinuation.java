package app.storage;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.reactnativecommunity.asyncstorage.next.StorageDao$DefaultImpls", f = "StorageSupplier.kt", l = {50, 65}, m = "mergeValues")
public final class MergeValuesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StorageStore dao;
    public List keys;
    public Object value;
    public int state;

    public MergeValuesContinuation(kotlin.coroutines.Continuation<? super MergeValuesContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return StorageStore.Merger.mergeEntries(null, null, this);
    }
}
