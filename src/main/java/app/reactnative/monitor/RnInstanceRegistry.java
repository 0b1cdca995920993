package app.reactnative.monitor;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The RN page views that are alive, oldest first (ReactViewAbs.recycleAndStart adds each started
 * page and destroys the oldest beyond two whose route is not on the keep-alive list).
 */
public final class RnInstanceRegistry {

    public static final ArrayList<WeakReference<ReactViewAbs>> reactViews = new ArrayList<>();

    /** Routes whose views are never evicted; none when unset. */
    public static volatile List<String> keepAliveList;

    private RnInstanceRegistry() {
    }

    /** Drops the entries whose view is gone. */
    public static synchronized void purgeCleared() {
        reactViews.removeIf(ref -> ref.get() == null);
    }

    /** Drops the entries of the views that the host holds. */
    public static synchronized void removeHostView(Object host) {
        reactViews.removeIf(ref -> {
            ReactViewAbs view = ref.get();
            return view == null || view.getMReactViewNonBlockContainer() == host;
        });
    }
}
