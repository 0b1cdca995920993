package devkit.hybrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvodex.devkit.ActionChangedListener;

import gz.z_2;

import java.util.Iterator;

import rz.b0;

public final class BaseUrlEditBinder implements ActionChangedListener {
    @Override
    public final void onActionChanged(View view) {
        final b0 ref = new b0<>();
        TextView textView = null;
        Iterator iterator = view instanceof ViewGroup ? new ft.e((ViewGroup) view) : z_2.d;
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            // EditText is itself a TextView, so it must be checked first or it would be taken as
            // the button.
            if (view2 instanceof EditText) {
                ref.d = (EditText) view2;
            } else if (view2 instanceof TextView) {
                textView = (TextView) view2;
            }
        }
        TextView textView2 = textView;
        if (textView2 != null) {
            // The listener receives the ref holder, so it sees the last EditText found in the
            // loop.
            textView2.setOnClickListener(new com.google.android.material.search.f(ref, 19));
        }
    }
}
