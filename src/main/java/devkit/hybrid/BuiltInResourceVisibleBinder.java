/*
 * Wires the switch of the offline-resource visualisation row: the last SwitchCompat among the
 * view's direct children gets a listener that stores its state and shows a toast.
 */
package devkit.hybrid;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.lorvodex.devkit.ActionChangedListener;
import widgets.toast.ToastDispatcher;
import storage.KvStoreProvider;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;


public final class BuiltInResourceVisibleBinder implements ActionChangedListener {
    /**
     * Captured by the listener to reach the store that KvStoreProvider keeps for this application.
     */
    public final Application application;

    public BuiltInResourceVisibleBinder(Application application) {
        this.application = application;
    }

    @Override
    public final void onActionChanged(View view) {
        SwitchCompat switchCompat = null;
        Iterator iterator = view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : EmptyIterator.INSTANCE;
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            if (view2 instanceof SwitchCompat) {
                switchCompat = (SwitchCompat) view2;
            }
        }
        SwitchCompat switchCompat2 = switchCompat;
        if (switchCompat2 != null) {
            // The merged listener (listeners.BaseTask case 1, not in the tree) written in place: the twin
            // of InterceptSwitchListener for the visualisation key DevkitActions reads.
            final Application app = this.application;
            switchCompat2.setOnCheckedChangeListener((button, checked) -> {
                // Stored as the string "true" or "false" under builtInResourceVisible, the key and
                // store DevkitActions.init reads, with default "false", for the switch's initial
                // state.
                KvStoreProvider.fromContext(app).store.putString2("builtInResourceVisible", checked ? "true" : "false");
                // The toast tells the user the setting takes effect after a cold start.
                ToastDispatcher.showMessage("设置完成，冷起后生效");
            });
        }
    }
}
