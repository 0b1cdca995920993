package app.postui;

import android.app.Activity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Mutable state shared by both animation listeners. The views list is the caller's own reference,
 * cast only.
 */
public final class ComponentLayoutState { 
    public final Activity activity;
    public final List<View> views;
    public final LinkedHashMap viewStates = new LinkedHashMap();
    public boolean expanded;
    public boolean animating;
    public int pendingCount;

    public ComponentLayoutState(Activity activity, List<? extends View> views) {
        this.activity = activity;
        this.views = (List<View>) views;
    }
}
