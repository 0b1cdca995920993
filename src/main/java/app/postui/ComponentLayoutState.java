package app.postui;

import android.app.Activity;
import android.graphics.Rect;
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
    /** Cleared when the composer goes away, after which layout passes are ignored. */
    public boolean isListening = true;
    public boolean isKeyboardShown;

    public ComponentLayoutState(Activity activity, List<? extends View> views) {
        this.activity = activity;
        this.views = (List<View>) views;
    }

    /**
     * Called on each global layout of the composer's window: records the width of each listed view
     * once it is laid out (pendingCount: how many are not yet) and whether the soft keyboard covers
     * the window (more than a quarter of it hidden below the visible frame).
     */
    public void onGlobalLayout() {
        if (!isListening) {
            return;
        }
        for (View view : views) {
            if (!viewStates.containsKey(view) && view.getWidth() > 0) {
                viewStates.put(view, view.getWidth());
            }
        }
        pendingCount = views.size() - viewStates.size();
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        isKeyboardShown = height > 0 && height - visible.bottom > height / 4;
    }
}
