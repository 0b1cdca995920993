/*
 * On each resume, adds the strings a subclass supplies to the shared ActivityCallback.callbacks
 * collection, holding ActivityCallback.lock while it does so.
 */
package app.bridge2;

import app.plugin.PluginBase;

import java.util.List;

public abstract class ListSyncTask extends PluginBase {
    public abstract List<String> getItems();

    @Override // app.plugin.PluginBase
    public final void onResume() {
        List list = getItems();
        if (!list.isEmpty()) {
            synchronized (ActivityCallback.lock) {
                ActivityCallback.callbacks.addAll(list);
            }
        }
    }
}
