package devkit.hybrid;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvodex.devkit.ActionChangedListener;
import com.therouter.router.Navigator;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class ClickActionListener implements ActionChangedListener {
    public final Application application;

    @Override
    public final void onActionChanged(View view) {
        TextView textView = null;
        Iterator iterator = view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : EmptyIterator.INSTANCE;
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            // Later matches overwrite earlier ones, so only the last TextView found gets the click
            // listener.
            if (view2 instanceof TextView) {
                textView = (TextView) view2;
            }
        }
        TextView textView2 = textView;
        // If no TextView is found, nothing is attached.
        if (textView2 != null) {
            // The merged click class (material.datepicker.d case 25, not in the tree) in place: opens the
            // RN developer tools page, the action's name, through the RN route.
            textView2.setOnClickListener(v -> new Navigator("campusx://rn/RNDevelopTools/main").navigation(v.getContext()));
        }
    }

    public ClickActionListener(Application application) {
        this.application = application;
    }
}
