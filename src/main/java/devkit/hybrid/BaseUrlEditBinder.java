/*
 * Wires the base-URL edit row: finds the EditText and the TextView among the row's direct children
 * and gives the TextView a click listener that holds the EditText.
 */
package devkit.hybrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvodex.devkit.ActionChangedListener;
import storage.KvStoreProvider;
import storage.KvStore;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.xhsreactnative.R;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

import kotlin.jvm.internal.Ref;

public final class BaseUrlEditBinder implements ActionChangedListener {
    @Override
    public final void onActionChanged(View view) {
        // The listener receives this holder, which carries the EditText found below, or null if
        // the row has none.
        final Ref.ObjectRef ref = new Ref.ObjectRef<>();
        TextView textView = null;
        Iterator iterator = view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : EmptyIterator.INSTANCE;
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            // EditText extends TextView, so it must be tested first or the edit field would be
            // taken as the label; a later child of either kind replaces an earlier one.
            if (child instanceof EditText) {
                ref.element = (EditText) child;
            } else if (child instanceof TextView) {
                textView = (TextView) child;
            }
        }
        if (textView != null) {
            textView.setOnClickListener(new com.google.android.material.search.DispatchingClickListener(ref, 19));
        }
    }
}
