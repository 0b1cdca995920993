/*
 * Wires the offline-resource interception row: the last SwitchCompat among the view's direct
 * children gets an InterceptSwitchListener bound to the stored application.
 */
package devkit.hybrid;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.lorvodex.devkit.ActionChangedListener;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class InterceptSwitchBinder implements ActionChangedListener {
    /**
     * Passed on so that the listener can open the application's KvStoreProvider store.
     */
    public final Application application;

    @Override
    public final void onActionChanged(View view) {
        SwitchCompat switchCompat = null;
        // Non-ViewGroup views and rows without a SwitchCompat get no listener; with several
        // switches, only the last one is wired.
        Iterator iterator = view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : EmptyIterator.INSTANCE;
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            if (view2 instanceof SwitchCompat) {
                switchCompat = (SwitchCompat) view2;
            }
        }
        SwitchCompat switchCompat2 = switchCompat;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener(new InterceptSwitchListener(this.application));
        }
    }

    public InterceptSwitchBinder(Application application) {
        this.application = application;
    }
}
