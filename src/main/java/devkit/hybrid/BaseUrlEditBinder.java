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
        final Ref.ObjectRef ref = new Ref.ObjectRef<>();
        TextView textView = null;
        Iterator iterator = view instanceof ViewGroup ? ViewGroupKt.getChildren((ViewGroup) view).iterator() : EmptyIterator.INSTANCE;
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            // EditText is itself a TextView, so it must be checked first or it would be taken as
            // the button.
            if (view2 instanceof EditText) {
                ref.element = (EditText) view2;
            } else if (view2 instanceof TextView) {
                textView = (TextView) view2;
            }
        }
        TextView textView2 = textView;
        if (textView2 != null) {
            // The listener receives the ref holder, so it sees the last EditText found in the
            // loop.
            // DispatchingClickListener's case 19 (its else branch; the merged class stays out) in place:
            // the base URL typed is stored in both stores.
            textView2.setOnClickListener(v -> {
                TopToast.show(v.getContext(), v.getContext().getString(R.string.xyreactnative_devkit_baseurl_set_success));
                String baseUrl = String.valueOf(((EditText) ref.element) == null ? null : ((EditText) ref.element).getText());
                KvStore.getDefault().putString2("rn_base_url", baseUrl);
                KvStoreProvider.fromContext(v.getContext()).store.putString2("rn_base_url", baseUrl);
            });
        }
    }
}
