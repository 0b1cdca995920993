/*
 * Handles a tap on a post-category item in three steps within one call. It first hands the
 * dialog's selected POI to the first PoiHost implementation found through ServiceLoader. It then
 * opens the post route with the item's id as "category_id". Last, it sends a click tracking event
 * with that id. Navigation and tracking run whether or not a PoiHost is found.
 */
package com.soltarex.post.entrance;

import kotlin.collections.CollectionsKt;

import com.soltarex.post.model.CampusPostEntranceMainModel;

import app.poi2.PoiHost;

import red.data.platform.tracker_lite.TrackLite;

import com.therouter.router.Navigator;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.HashMap;
import java.util.ServiceLoader;

public final class CampusPostEntranceClickHandler implements CampusPostEntranceAdapter.OnItemClickListener {
    public final CampusPostEntranceDialog dialog;

    public CampusPostEntranceClickHandler(CampusPostEntranceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(CampusPostEntranceMainModel model) {
        ServiceLoader loader = ServiceLoader.load(PoiHost.class);
        if (loader != null) {
            // Only the first registered implementation receives the POI; if none is registered,
            // this step is skipped.
            PoiHost poiHost = (PoiHost) CollectionsKt.firstOrNull(loader);
            if (poiHost != null) {
                poiHost.setPoi(this.dialog.selectedPoi);
            }
        }
        Navigator builder = new Navigator("campusx://post/");
        int id = model.getId();
        builder.getExtras().putInt("category_id", id);
        builder.navigation((android.content.Context) null);
        Tracker tracker = TrackerFactory.getTracker();
        HashMap map = new HashMap<>();
        // The id is sent as text, so an id of 7 becomes "7".
        map.put("category", String.valueOf(model.getId()));
        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
        // The event is built and sent while holding the tracker's lock, so other code that
        // synchronizes on the same tracker cannot interleave with it.
        synchronized (tracker) {
            TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
            TrackEvent event = new TrackEvent();
            event.source = source;
            event.pointId = 85383;
            event.pageName = "post_type";
            event.elementName = "post_choose_type";
            event.action = action;
            event.params = map;
            tracker.track(event);
        }
    }
}
