/*
 * Suspending key–value storage operations. Each method takes a Continuation and returns its result
 * or a suspension marker, and the list-taking methods operate on a batch.
 */
package app.storage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

public interface StorageDao {
    Object clearAll(Continuation<? super Unit> continuation);

    Object getAllKeys(Continuation<? super List<String>> continuation);

    Object getValues(ArrayList arrayList, Continuation continuation);

    Object mergeValues(ArrayList arrayList, Continuation continuation);

    Object removeValues(ArrayList arrayList, Continuation continuation);

    Object setValues(ArrayList arrayList, Continuation continuation);
}
