/*
 * Gives the last TextView among the view's direct children a click listener built from the
 * application and the constant 25; it is the binder of the click row DevkitActions.init adds
 * first.
 */
package devkit.hybrid;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvodex.devkit.ActionChangedListener;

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
            View child = (View) iterator.next();
            // Any TextView subclass, EditText included, matches here, and a later child replaces
            // an earlier one.
            if (child instanceof TextView) {
                textView = (TextView) child;
            }
        }
        // A non-ViewGroup view, or one without a TextView child, is left unchanged.
        if (textView != null) {
            textView.setOnClickListener(new com.google.android.material.datepicker.d(this.application, 25));
        }
    }

    public ClickActionListener(Application application) {
        this.application = application;
    }
}
