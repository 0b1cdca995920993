/*
 * Dialog button handler whose behavior depends on the action string given at construction. With
 * "dirty", each pooled React instance whose bundle name equals the typed text is marked DIRTY and
 * the recycler then runs. With any other action, the typed text is handed to the bundle preloader
 * as a bundle name, together with the current context.
 */
package app.reactnative.monitor;

import android.content.DialogInterface;
import android.widget.EditText;

import app.preload.PoolState;
import app.rn.instance.BundlePreloader;
import app.rn.instance.ReactInstancePool;
import app.rn.instance.XhsRnInstance;
import app.rn.recycle.InstanceRecycler;

import com.lorvodex.utils.XYUtilsCenter;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.jvm.internal.Intrinsics;

public final class DirtyInstanceDialogListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final String action;

    public DirtyInstanceDialogListener(EditText editText, String str) {
        super();
        this.editText = editText;
        action = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText editText = this.editText;
        String str = action;
        // The typed text is used as is, without trimming, so it must equal bundleName exactly to
        // match.
        String obj = editText.getText().toString();
        if (Intrinsics.areEqual(str, "dirty")) {
            PriorityBlockingQueue priorityBlockingQueue = ReactInstancePool.pool;
            synchronized (priorityBlockingQueue) {
            }
            Iterator it = priorityBlockingQueue.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                XhsRnInstance instance = (XhsRnInstance) next;
                if (Intrinsics.areEqual(instance.bundleName, obj)) {
                    instance.state = PoolState.DIRTY;
                }
            }
            // Recycling runs after the whole pool has been marked, and it runs even when no
            // instance matched.
            InstanceRecycler.recycle();
            return;
        }
        BundlePreloader.INSTANCE.accept(XYUtilsCenter.getCurrentContext(), obj, "");
    }
}
