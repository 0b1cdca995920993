package app.storage;

import fz.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method takes a continuation and may return COROUTINE_SUSPENDED instead of a result.
 */
public interface StorageDao {
    Object clearAll(jz.d<? super m> continuation);

    Object getAllKeys(jz.d<? super List<String>> continuation);

    Object getValues(ArrayList arrayList, jz.d continuation);

    Object mergeValues(ArrayList arrayList, jz.d continuation);

    Object removeValues(ArrayList arrayList, jz.d continuation);

    Object setValues(ArrayList arrayList, jz.d continuation);
}
