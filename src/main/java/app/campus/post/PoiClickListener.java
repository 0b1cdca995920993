/*
 * Toggles selection of one POI row in the location list. A click on the already-selected row
 * clears the selection, restores the default location texts and clears the pending-info flag. A
 * click on another row restyles the previously selected row, marks this one selected, copies the
 * POI's own location into its user location, hands it to the activity and logs a click event. The
 * selected row is tracked by its text view id in activity.selectedViewId, which PoiSelectHandler
 * also clears.
 */
package app.campus.post;

import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.soltarex.entitys.Poi;
import com.soltarex.post.R;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.viewmodel.CampusPostViewModel;
import red.data.platform.tracker_lite.TrackLite;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.HashMap;

/**
 * POI 点击监听器。
 *
 * 处理 POI 点击事件。
 */
public final class PoiClickListener implements View.OnClickListener {
    public final CampusPostActivity activity;
    public final TextView textView;
    public final CardView cardView;
    public final Poi poi;
    public final LinearLayout layout;
    /**
     * Colours applied to the previously selected row: normalColor to its text, selectedColor to
     * its card.
     */
    public final int normalColor;
    public final int selectedColor;

    public PoiClickListener(CampusPostActivity activity, TextView textView, CardView cardView, Poi poi, LinearLayout layout, int normalColor, int selectedColor) {
        this.activity = activity;
        this.textView = textView;
        this.cardView = cardView;
        this.poi = poi;
        this.layout = layout;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public final void onClick(View view) {
        CampusPostActivity a = activity;
        TextView tv = textView;
        CardView card = cardView;
        Poi poiItem = poi;
        View v = layout;
        int nc = normalColor;
        int sc = selectedColor;
        Integer selId = a.selectedViewId;
        boolean isPostTitle = false;
        int viewId = tv.getId();
        // A match means the clicked row is the one already selected, so this click deselects it.
        isPostTitle = selId != null && selId == viewId;
        if (!isPostTitle) {
            a.getViewModel().setHasPendingInfo(true);
            // The previous row is looked up by its stored id inside layout; its text colour is
            // reset, and its text view's parent is cast to CardView and recoloured.
            if (a.selectedViewId != null) {
                int oldId = a.selectedViewId.intValue();
                TextView oldText = v.findViewById(oldId);
                if (oldText != null) {
                    int c = nc;
                    oldText.setTextColor(c);
                }
                TextView oldView = v.findViewById(oldId);
                ViewParent grand = oldView != null ? oldView.getParent() : null;
                ((CardView) grand).setCardBackgroundColor(sc);
            }
            CampusPostActivity.styleLocationItem(tv, card, true);
            a.selectedViewId = Integer.valueOf(tv.getId());
            // The selected POI then reports its own location as the user location.
            poiItem.setUserLocation(poiItem.getPoiLocation());
            a.onPoiSelected(poiItem);
            Tracker tr = TrackerFactory.getTracker();
            HashMap rt = new HashMap<>();
            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
            // The event is built and sent while holding the tracker's lock.
            synchronized (tr) {
                TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                TrackEvent event = new TrackEvent();
                event.source = source;
                event.pointId = 85387;
                event.pageName = "post_edit";
                event.elementName = "post_add_poi";
                event.action = action;
                event.params = rt;
                tr.track(event);
            }
        } else {
            CampusPostActivity.styleLocationItem(tv, card, false);
            a.selectedViewId = null;
            CampusPostViewModel vm = a.getViewModel();
            vm.setHasPendingInfo(false);
            // Deselection resets both the title and the location text to their default strings.
            View titleView = a.findViewById(R.id.campus_post_title);
            ((TextView) titleView).setText(a.getString(R.string.mark_location));
            View tv2 = a.findViewById(R.id.location_tv);
            ((TextView) tv2).setText(a.getString(R.string.location_goto_select_text));
        }
        // Runs on both paths, so the submit button follows the new selection state.
        a.updateSubmitButton();
    }
}
