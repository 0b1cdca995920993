package devkit.hybrid;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.lorvodex.devkit.ActionChangedListener;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

import listeners.BaseTask;

public final class BuiltInResourceVisibleBinder implements ActionChangedListener {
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
            // The last SwitchCompat found gets the listener, and a view with none gets nothing.
            if (view2 instanceof SwitchCompat) {
                switchCompat = (SwitchCompat) view2;
            }
        }
        SwitchCompat switchCompat2 = switchCompat;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener(new BaseTask(this.application, 1));
        }
    }
}
