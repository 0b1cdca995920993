/*
 * Holds one KvStore opened with an empty key, by name or, through fromContext, under the
 * <package>_preferences name that KvStore.forPackage uses.
 */
package storage;

import android.content.Context;

public final class KvStoreProvider {
    public final KvStore store;

    public KvStoreProvider(String name) {
        this.store = KvStore.getInstance(name, "");
    }

    public static KvStoreProvider fromContext(Context context) {
        String name = context.getPackageName() + "_preferences";
        return new KvStoreProvider(name);
    }
}
