package pagview;

import android.view.View;

/**
 * Stands in for the in-house PAG animation plugin's view manager (a renderer that the app gets
 * through its plugin manager's service lookup; no registry serves it). The app asks it for the
 * view that plays an animation; with no plugin installed the lookup finds none and the app
 * attaches a plain View instead.
 */
public interface PagViewManager {
    /** The view that plays the animation. */
    View getView();

    /** Loads the plugin's view, as the async attach path does before handing it on. */
    View load();
}
