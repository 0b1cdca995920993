/*
 * Builds a cursor whose rows come only from the given column names, but whose getExtras returns a
 * Bundle holding a BinderWrapper around the given BinderRegistry. A reader of the cursor can get
 * that wrapper back under the key "KeyBinderWrapper".
 */
package binder;

import android.database.MatrixCursor;
import android.os.Bundle;

import com.lorvodex.android.xhscomm.BinderWrapper;

import java.util.concurrent.ConcurrentHashMap;

public final class BinderCursor extends MatrixCursor {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap<>();
    public static final String[] COLUMNS = new String[]{"col"};
    public final Bundle extras;

    public BinderCursor(String[] strings, BinderRegistry registry) {
        super(strings);
        extras = new Bundle();
        BinderWrapper wrapper = new BinderWrapper(registry);
        extras.putParcelable("KeyBinderWrapper", wrapper);
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
