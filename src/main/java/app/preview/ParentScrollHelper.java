/*
 * Holds touch-tracking state for a nested seek bar and finds the scrollable ancestors it may need
 * to coordinate with. collectParents walks up from a given parent and appends each ScrollParent
 * ancestor, nearest first, to a lazily created list.
 */
package app.preview;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.soltarex.album.preview.view.NestedAppCompatSeekBar;

import java.util.ArrayList;

public final class ParentScrollHelper {
    public int activeId;
    public float downX;
    public float downY;
    public boolean dragging;
    private final kotlin.Lazy parents;
    public final View view;
    public final int direction;
    public final int touchSlop;

    public ParentScrollHelper(NestedAppCompatSeekBar seekBar) {
        this.view = seekBar;
        this.direction = 0;
        // This is a quarter of the platform touch slop, truncated to an int; a slop of 18 px gives
        // 4.
        this.touchSlop = (int) (ViewConfiguration.get(this.view.getContext()).getScaledTouchSlop() * 0.25f);
        // The missing lambda group SwitchFunction0's kind 3: a new empty list.
        this.parents = kotlin.LazyKt.lazy(() -> new ArrayList<ScrollParent>());
    }

    public final ArrayList<ScrollParent> getParents() {
        return (ArrayList) this.parents.getValue();
    }

    /* Walks up the view tree and records every ScrollParent ancestor. */
    public final void collectParents(ViewParent parent) {
        // Recursion stops at null or at the first parent that is not a View, such as the
        // hierarchy's root. The list is not cleared here, so a second call appends duplicates.
        if (parent != null && (parent instanceof View)) {
            if (parent instanceof ScrollParent) {
                getParents().add((ScrollParent) parent);
            }
            collectParents(((View) parent).getParent());
        }
    }
}
