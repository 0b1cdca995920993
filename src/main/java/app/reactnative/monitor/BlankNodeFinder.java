/*
 * Searches a view tree breadth-first for the view whose blank_check tag is true and returns it, or
 * null. PageMonitorInfoProvider passes an instance bound to itself into the ScreenshotContext it
 * builds. Each call re-reads the visit limit from ConfigHolder under the key
 * "rn_black_detect_count", with 100 when no value is set. The super call describes the function to
 * Kotlin; invoke does the search on its own and uses nothing from the bound object.
 */
package app.reactnative.monitor;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import com.facebook.react.R;
import config3.ConfigHolder;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BlankNodeFinder extends FunctionReferenceImpl implements Function1 {
    public BlankNodeFinder(Object obj) {
        super(1, obj, PageMonitorInfoProvider.class, "findBlankCheckNode", "findBlankCheckNode(Landroid/view/View;)Landroid/view/View;", 0);
    }

    /**
     * Breadth-first search for the first view tagged as blank-check node, visiting at most the configured number of views.
     */
    @Override
    public final Object invoke(Object p0) {
        View root = (View) p0;
        // The limit counts views taken off the queue, not views queued, so children added late in
        // a long search may never be examined.
        int intValue = ((Number) ConfigHolder.instance.getNonNullValueJustOnce("rn_black_detect_count", new DetectCountTypeToken().getType(), 100)).intValue();
        LinkedList linkedList = new LinkedList();
        linkedList.add(root);
        int visited = 0;
        // With a limit of zero or less the loop never runs and the result is null even if the root
        // itself is tagged.
        while (!linkedList.isEmpty() && visited < intValue) {
            // pop takes from the head and children are added at the tail, so the queue is FIFO and
            // a tagged view nearer the root wins over a deeper one.
            View view = (View) linkedList.pop();
            // The tag must equal Boolean.TRUE; a missing tag or any other value does not match.
            if (Intrinsics.areEqual(view.getTag(R.id.blank_check), true)) {
                return view;
            }
            ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                ViewGroup viewGroup2 = (ViewGroup) view;
                Iterator children = ViewGroupKt.getChildren(viewGroup2).iterator();
                while (children.hasNext()) {
                    linkedList.add((View) children.next());
                }
            }
            // Example: with limit 3 and an untagged root having two untagged children, the root
            // and both children are checked and the search stops.
            visited++;
        }
        return null;
    }
}
