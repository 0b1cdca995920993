/*
 * Wires the dark-mode row: the last SwitchCompat among the view's direct children gets a new
 * ThemeSwitchListener, which saves the theme choice and broadcasts it.
 */
package devkit.hybrid;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.lorvodex.devkit.ActionChangedListener;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class DarkModeSwitchBinder implements ActionChangedListener {
    @Override
    public final void onActionChanged(View view) {
        SwitchCompat switchCompat = null;
        // A view that is not a ViewGroup yields no children, so no listener is set; the same holds
        // when no child is a SwitchCompat.
        Iterator iterator = view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : EmptyIterator.INSTANCE;
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            if (view2 instanceof SwitchCompat) {
                switchCompat = (SwitchCompat) view2;
            }
        }
        SwitchCompat switchCompat2 = switchCompat;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener(new ThemeSwitchListener());
        }
    }
}
