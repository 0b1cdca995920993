/*
 * Click handler in which the type code picks one of two actions. Type 0 records a map-button click
 * event for the POI page and then runs the callback if one is set. Any other type cancels all
 * welcome overlays through WelcomeOverlayManager and then runs the callback, which must then be
 * non-null.
 */
package app.feed.statement;

import android.view.View;


import com.soltarex.feed.list.itembinder.PoiFeedEmptyViewBinder;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import app.codeparse.WelcomeOverlayManager;

import red.data.platform.tracker_lite.TrackLite;

public final class PoiMapClickListener implements View.OnClickListener {
    public final int type;
    public final Function0 callback;

    public PoiMapClickListener(int type, Function0 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Function0 callback = this.callback;
                // Read only so that the view holder class gets initialised.
                int emptyType = PoiFeedEmptyViewBinder.ViewHolder.TYPE_EMPTY;
                Tracker tracker = TrackerFactory.getTracker();
                HashMap hashMap = new HashMap();
                TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                // The event is built and tracked while holding the tracker's monitor, as in
                // ClickActionListener, so tracking calls that lock the same way do not interleave
                // on the shared tracker.
                synchronized (tracker) {
                    TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    trackEvent.pointId = 91770;
                    trackEvent.page = "poi_page";
                    trackEvent.elementName = "map_post_button";
                    trackEvent.action = trackAction;
                    // The params map is empty; the fixed point id, page and element name are all
                    // that identify this click.
                    trackEvent.params = hashMap;
                    tracker.track(trackEvent);
                }
                // Tracking comes before the callback, so the click is recorded even if the
                // callback throws.
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            default:
                WelcomeOverlayManager.cancelAll();
                // Unlike type 0, there is no null check here, so a null callback throws after the
                // overlays have already been cancelled.
                this.callback.invoke();
                return;
        }
    }
}
