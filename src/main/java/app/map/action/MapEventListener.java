/*
 * Reacts to map SDK callbacks by changing MapActivity and its view model. A finished map load
 * reports a trace step and, without location access, refreshes the campus view. Each camera change
 * updates the zoom label, stored zoom, polylines and markers, then may record a new centre and
 * launch a MapStateCoroutine. A marker tap is dispatched on the MarkerType resolved from its tag,
 * with per-type tracking plus one generic event. A single tap on the map dismisses the open panel.
 * The listener and the activity share isPostPanelShowing, isPoiPanelShowing, selectedPoi,
 * selectedLatLng and reloadingCampus, and onMarkerClick must stamp its time before the SDK reports
 * the following single-tap gesture.
 */
package app.map.action;

import android.util.TypedValue;
import android.graphics.Point;

import androidx.lifecycle.LifecycleOwnerKt;

import app.log.AppLogger;
import app.map.marker.MarkerType;
import app.map2.MapGesture;
import app.map2.MapMoveReason;
import app.mapdata.CampusMarkerInfo;
import app.mapdata.MapTraceInfo;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.PostModel;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

import coroutine.LocationPermissions;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import com.lorvodex.utils.core.DeviceUtils;
import com.google.gson.reflect.TypeToken;
import redmap.adapter.MarkerAdapter;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import red.data.platform.tracker_lite.TrackLite;
import unnamed.LifecycleLogUtils;

/**
 * Turns map SDK callbacks into MapActivity actions and click tracking. lastMarkerClickTime links
 * a marker tap to the map tap that can follow it.
 */
public final class MapEventListener implements app.map.api.MapEventListener {
    /**
     * Every callback dereferences this activity and its view model, so it must stay non-null for
     * the listener's whole life.
     */
    public final MapActivity activity;
    /**
     * Wall-clock millis of the last marker tap. onMapGesture resets it to 0, and 0 means no
     * marker tap is pending.
     */
    public long lastMarkerClickTime;

    /**
     * lastMarkerClickTime starts at 0, so no map tap is suppressed until a marker has been
     * clicked.
     */
    public MapEventListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void onMapLoaded() {
        MapActivity mapActivity = activity;
        // With no trace session, reportMarkerLoadTrace is still called, but with null instead of a
        // "map_loaded" step.
        MapTraceInfo traceSession = mapActivity.traceSession;
        MapActivity.reportMarkerLoadTrace(traceSession != null ? MapTraceInfo.withStepName(traceSession, "map_loaded") : null);
        boolean hasLocationPermission = LocationPermissions.hasLocationPermission(mapActivity);
        boolean locationEnabled = DeviceUtils.isLocationEnabled(mapActivity);
        // The campus view is refreshed when either permission or location services are missing.
        // For example, permission granted with location off still refreshes, and only both present
        // skips it.
        if (!hasLocationPermission || !locationEnabled) {
            mapActivity.refreshCampusView(true);
        }
    }

    @Override
    public void onCameraChanged(MapMoveReason moveReason) {
        MapActivity mapActivity = activity;
        // The new zoom is read before the view model's copy is overwritten, which is what lets
        // zoomChanged compare old against new.
        float zoom = mapActivity.getMapView().getCameraPosition().getZoom();
        float lastZoom = mapActivity.getViewModel().zoomLevel;
        // Exact float comparison, so any zoom difference, however small, counts as a change and
        // stops a small move from being ignored.
        boolean zoomChanged = zoom != lastZoom;
        mapActivity.getBinding().tvMapCurrentZoom.setText("zoom: " + zoom);
        mapActivity.getViewModel().zoomLevel = zoom;
        String schoolId = mapActivity.getViewModel().getEffectiveCampus().getSchoolId();
        String campusId = mapActivity.getViewModel().getEffectiveCampus().getCampusId();
        // Polylines for the effective campus are refreshed on every camera change, before the
        // reload check, so they update even when the rest of the handler is skipped.
        mapActivity.updatePolylines(Collections.singletonList(new Pair<>(schoolId, campusId)));
        AtomicBoolean reloadingCampus = mapActivity.reloadingCampus;
        // One-shot flag. The first camera change after it is set clears it and returns before
        // markers, centre and map state are touched, though the zoom label, stored zoom and
        // polylines are already updated.
        if (reloadingCampus.get()) {
            reloadingCampus.set(false);
            return;
        }
        // Below zoom 14 the pending state is dropped. At exactly 14.0 it is kept.
        if (zoom < 14.0f) {
            mapActivity.getViewModel().pendingState = null;
        }
        // Panel flags take precedence in order, so if both the POI and post panels are flagged
        // only the POI-panel refresh runs.
        if (mapActivity.getViewModel().isPoiPanelShowing) {
            mapActivity.getOverlayManager().refreshMarkers();
        } else if (mapActivity.getViewModel().isPostPanelShowing) {
            mapActivity.getOverlayManager().selectPoi(mapActivity.getViewModel().selectedPoi);
        } else {
            mapActivity.updateMarkers();
        }
        float x = mapActivity.getMapView().getX();
        // The centre is the map view's x and y plus half its width and height, truncated to int.
        // For example, x 0 and width 1080 give 540, and y 100 with height 1721 give 960.5, which
        // becomes 960.
        float centerX = mapActivity.getMapView().getWidth() / 2.0f + x;
        float y = mapActivity.getMapView().getY();
        float centerY = mapActivity.getMapView().getHeight() / 2.0f + y;
        int screenX = (int) centerX;
        int screenY = (int) centerY;
        XYLatLng center = mapActivity.getMapView().fromScreenLocation(new Point(screenX, screenY));
        XYLatLng selectedLatLng = mapActivity.selectedLatLng;
        // Small moves without a zoom change do not reload the map state
        boolean ignoreMove = false;
        // With no earlier selection, or with one exactly equal to the new centre, the distance
        // check is skipped and the move is processed.
        if (selectedLatLng != null && !Intrinsics.areEqual(selectedLatLng, center)) {
            Point selectedPoint = mapActivity.getMapView().toScreenLocation(selectedLatLng);
            // If the earlier selection cannot be projected to a screen point, the move is
            // processed rather than ignored.
            if (selectedPoint != null) {
                Point centerPoint = new Point(screenX, screenY);
                double distance = Math.hypot(centerPoint.x - selectedPoint.x, centerPoint.y - selectedPoint.y);
                XYConfigCenterImpl configCenter = ConfigHolder.instance;
                Integer defaultDistance = 10;
                // The threshold comes from map_ignore_move_ui_distance (default 10), passed
                // through dipToPixels. For example, center (540, 960) and selected (546, 968) give
                // distance 10, which is ignored only if 10 is below the converted value.
                if (distance < (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP,
                        ((Number) configCenter.getValue("map_ignore_move_ui_distance", new TypeToken<Integer>() {}.getType(), defaultDistance)).intValue())
                        && !zoomChanged) {
                    // An ignored move leaves selectedLatLng at the old point, so a run of small
                    // drifts is measured against the last processed centre, and once the total
                    // passes the threshold the move is processed.
                    ignoreMove = true;
                }
            }
        }
        if (!ignoreMove) {
            mapActivity.selectedLatLng = center;
            // Each processed camera change starts a new MapStateCoroutine in the activity's
            // lifecycle scope for this centre. Earlier ones are not cancelled here.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mapActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> MapStateCoroutine.INSTANCE.run(mapActivity, center, continuation));
        }
        if (mapActivity.getViewModel().isPostPanelShowing || mapActivity.getViewModel().isPoiPanelShowing) {
            // While a panel is open, pendingCenter becomes true for gesture moves and false for
            // any other reason. With no panel open it is left unchanged.
            mapActivity.pendingCenter = moveReason == MapMoveReason.GESTURE;
        }
    }

    /**
     * Tap handling lives in onMarkerClick. This callback does nothing.
     */
    @Override
    public void onInfoWindowClick(MarkerAdapter mapEvent) {
    }

    @Override
    public void onMarkerClick(MarkerAdapter mapEvent) {
        // The stamp is taken before any filtering, so shadow markers and markers without a String
        // tag also arm the map-tap suppression.
        lastMarkerClickTime = System.currentTimeMillis();
        if (Intrinsics.areEqual(mapEvent.getTag(), "shadow")) {
            // Shadow markers leave after arming suppression, with no action and no tracking, not
            // even the generic map_markers event.
            return;
        }
        MapActivity mapActivity = this.activity;
        Object tag = mapEvent.getTag();
        // A tag that is not a String skips type dispatch but still reaches the generic map_markers
        // event at the end.
        String str = tag instanceof String ? (String) tag : null;
        if (str != null) {
            MarkerType markerType = MarkerType.TagResolver.fromTag(str);
            String markerId = mapEvent.getSnippet();
            if (markerId == null) {
                // A missing snippet becomes "", which matches no POI id and splits into one part,
                // so id-based branches do nothing or log an error.
                markerId = "";
            }
            XYLatLng position = mapEvent.getPosition();
            // Opens the first POI whose id equals the marker id, using its first post. A missing
            // POI, null posts, an empty list or a null postId ends the branch silently, with no
            // type-specific event.
            if (markerType instanceof MarkerType.FeedWithPoiType) {
                PoiOnMap poiOnMap = null;
                for (Object obj : mapActivity.getViewModel().poiList) {
                    if (Intrinsics.areEqual(((PoiOnMap) obj).getId(), markerId)) {
                        poiOnMap = (PoiOnMap) obj;
                        break;
                    }
                }
                if (poiOnMap != null) {
                    List<PostModel> posts = poiOnMap.getPosts();
                    if (posts != null) {
                        PostModel firstPost = kotlin.collections.CollectionsKt.firstOrNull(posts);
                        if (firstPost != null) {
                            String postId = firstPost.getPostId();
                            if (postId != null) {
                                Tracker eventTracker = TrackerFactory.getTracker();
                                HashMap extendData = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                // The event is built and tracked while holding the tracker's
                                // monitor, so it is serialized with any other code that
                                // synchronizes on the same tracker.
                                synchronized (eventTracker) {
                                    TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                                    TrackEvent trackEvent = new TrackEvent();
                                    trackEvent.source = trackSource;
                                    trackEvent.pointId = 91739;
                                    trackEvent.pageName = "map";
                                    trackEvent.elementName = "map_post_markers";
                                    trackEvent.action = action;
                                    trackEvent.params = extendData;
                                    eventTracker.track(trackEvent);
                                }
                                mapActivity.onPoiMarkerClick(markerId, postId, position);
                            }
                        }
                    }
                }
            } else if (markerType instanceof MarkerType.FeedWithoutPoiType) {
                // Limit 0 keeps every part. "a_b" gives two parts and is accepted, while "a_b_c"
                // gives three and "" gives one, and both are logged as invalid.
                List<String> idParts = kotlin.text.StringsKt.split(markerId, new String[]{"_"}, false, 0);
                if (idParts.size() != 2) {
                    AppLogger.error("MapActivity", "Invalid FeedWithoutPoi marker id: ".concat(markerId));
                } else {
                    // The first part is passed as the POI id and the second as the post id.
                    mapActivity.onPoiMarkerClick(idParts.get(0), idParts.get(1), position);
                }
            } else if (markerType instanceof MarkerType.SchoolType) {
                List<String> idParts = kotlin.text.StringsKt.split(markerId, new String[]{"_"}, false, 0);
                // School markers use "schoolId_campusId". Any other part count is logged and
                // nothing else happens.
                if (idParts.size() == 2) {
                    String schoolId = idParts.get(0);
                    String campusId = idParts.get(1);
                    CampusMarkerInfo campusMarkerInfo = null;
                    // Takes the first draft entry matching both ids. With no match, visiblePosts
                    // stays null.
                    for (Object obj : mapActivity.getViewModel().draftPois) {
                        CampusMarkerInfo info = (CampusMarkerInfo) obj;
                        if (Intrinsics.areEqual(info.getSchoolId(), schoolId) && Intrinsics.areEqual(info.getCampusId(), campusId)) {
                            campusMarkerInfo = info;
                            break;
                        }
                    }
                    ArrayList<PostModel> visiblePosts = null;
                    if (campusMarkerInfo != null) {
                        List<PostModel> posts = campusMarkerInfo.getPosts();
                        if (posts != null) {
                            visiblePosts = new ArrayList<>();
                            for (PostModel post : posts) {
                                // Posts whose id is "-1" are dropped and the rest keep their
                                // order.
                                if (!Intrinsics.areEqual(post.getPostId(), "-1")) {
                                    visiblePosts.add(post);
                                }
                            }
                        }
                    }
                    // pendingPois is replaced only when a matching campus with a non-null post
                    // list exists. An empty filtered list still clears it, and no match leaves the
                    // old contents.
                    if (visiblePosts != null) {
                        mapActivity.getViewModel().pendingPois.clear();
                        mapActivity.getViewModel().pendingPois.addAll(visiblePosts);
                    }
                    // Post card and banner are dismissed and the campus loaded whether or not a
                    // draft entry matched.
                    mapActivity.dismissPostCard();
                    mapActivity.dismissBanner();
                    mapActivity.loadCampusWithFallback(schoolId, campusId);
                } else {
                    AppLogger.error("MapActivity", "Invalid school marker id: ".concat(markerId));
                }
            } else if (markerType instanceof MarkerType.AvatarType) {
                // Same lookup and same silent early exits as the FeedWithPoi branch. Only the
                // tracked element differs.
                PoiOnMap poiOnMap = null;
                for (Object obj : mapActivity.getViewModel().poiList) {
                    if (Intrinsics.areEqual(((PoiOnMap) obj).getId(), markerId)) {
                        poiOnMap = (PoiOnMap) obj;
                        break;
                    }
                }
                if (poiOnMap != null) {
                    List<PostModel> posts = poiOnMap.getPosts();
                    if (posts != null) {
                        PostModel firstPost = kotlin.collections.CollectionsKt.firstOrNull(posts);
                        if (firstPost != null) {
                            String postId = firstPost.getPostId();
                            if (postId != null) {
                                Tracker eventTracker2 = TrackerFactory.getTracker();
                                HashMap extendData2 = new HashMap<>();
                                TrackLite.TrackAction action2 = TrackLite.TrackAction.CLICK;
                                synchronized (eventTracker2) {
                                    TrackEvent.TrackSource trackSource2 = TrackEvent.TrackSource.NATIVE;
                                    TrackEvent trackEvent2 = new TrackEvent();
                                    trackEvent2.source = trackSource2;
                                    trackEvent2.pointId = 91741;
                                    trackEvent2.pageName = "map";
                                    trackEvent2.elementName = "map_profile_dots";
                                    trackEvent2.action = action2;
                                    trackEvent2.params = extendData2;
                                    eventTracker2.track(trackEvent2);
                                }
                                mapActivity.onPoiMarkerClick(markerId, postId, position);
                            }
                        }
                    }
                }
            } else if (markerType instanceof MarkerType.SelectedAvatarType) {
                // The tracking event fires on every tap of this marker type, even when the click
                // itself is ignored below.
                Tracker eventTracker3 = TrackerFactory.getTracker();
                HashMap extendData3 = new HashMap<>();
                TrackLite.TrackAction action3 = TrackLite.TrackAction.CLICK;
                synchronized (eventTracker3) {
                    TrackEvent.TrackSource trackSource3 = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent3 = new TrackEvent();
                    trackEvent3.source = trackSource3;
                    trackEvent3.pointId = 91757;
                    trackEvent3.pageName = "campus_note_detail";
                    trackEvent3.elementName = "feed_post_markers";
                    trackEvent3.action = action3;
                    trackEvent3.params = extendData3;
                    eventTracker3.track(trackEvent3);
                }
                if (mapActivity.getViewModel().isPostPanelShowing) {
                    PoiOnMap selectedPoi = mapActivity.getViewModel().selectedPoi;
                    // markerId is never null here, so a null selectedPoi never matches and no
                    // click is forwarded.
                    if (Intrinsics.areEqual(selectedPoi != null ? selectedPoi.getId() : null, markerId)) {
                        mapActivity.onPoiPostClick(markerId, position);
                    }
                }
            } else if (markerType instanceof MarkerType.PoiType) {
                // Here the click is handled before tracking, unlike PoiTextType, which tracks
                // first.
                mapActivity.onPoiPostClick(markerId, position);
                Tracker eventTracker4 = TrackerFactory.getTracker();
                HashMap extendData4 = new HashMap<>();
                TrackLite.TrackAction action4 = TrackLite.TrackAction.CLICK;
                synchronized (eventTracker4) {
                    TrackEvent.TrackSource trackSource4 = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent4 = new TrackEvent();
                    trackEvent4.source = trackSource4;
                    trackEvent4.pointId = 91764;
                    trackEvent4.pageName = "campus_note_detail";
                    trackEvent4.elementName = "feed_poi";
                    trackEvent4.action = action4;
                    trackEvent4.params = extendData4;
                    eventTracker4.track(trackEvent4);
                }
            } else if (markerType instanceof MarkerType.PoiTextType) {
                Tracker eventTracker5 = TrackerFactory.getTracker();
                HashMap extendData5 = new HashMap<>();
                TrackLite.TrackAction action5 = TrackLite.TrackAction.CLICK;
                synchronized (eventTracker5) {
                    TrackEvent.TrackSource trackSource5 = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent5 = new TrackEvent();
                    trackEvent5.source = trackSource5;
                    trackEvent5.pointId = 91737;
                    trackEvent5.pageName = "map";
                    trackEvent5.elementName = "map_poi";
                    trackEvent5.action = action5;
                    trackEvent5.params = extendData5;
                    eventTracker5.track(trackEvent5);
                }
                mapActivity.onPoiPostClick(markerId, position);
            }
        }
        // Fires for every non-shadow tap, after any type-specific event, so one feed or avatar tap
        // can record two click events.
        Tracker eventTracker6 = TrackerFactory.getTracker();
        HashMap extendData6 = new HashMap<>();
        TrackLite.TrackAction action6 = TrackLite.TrackAction.CLICK;
        synchronized (eventTracker6) {
            TrackEvent.TrackSource trackSource6 = TrackEvent.TrackSource.NATIVE;
            TrackEvent trackEvent6 = new TrackEvent();
            trackEvent6.source = trackSource6;
            trackEvent6.pointId = 85406;
            trackEvent6.pageName = "map";
            trackEvent6.elementName = "map_markers";
            trackEvent6.action = action6;
            trackEvent6.params = extendData6;
            eventTracker6.track(trackEvent6);
        }
    }

    @Override
    public void onMapIdle() {
    }

    @Override
    public void onMapGesture(MapGesture gesture) {
        if (gesture instanceof MapGesture.SingleTap) {
            // The suppression window is inclusive. A marker tap at 1000 ms swallows a map tap at
            // 1300 ms but not one at 1301 ms.
            long now = System.currentTimeMillis();
            long lastTime = this.lastMarkerClickTime;
            // A tap right after a marker click belongs to that click
            if (lastTime != 0 && now - lastTime <= 300) {
                // The time is reset on both paths, so one marker tap suppresses at most one map
                // tap.
                this.lastMarkerClickTime = 0L;
                return;
            }
            this.lastMarkerClickTime = 0L;
            // The post card takes precedence, so when both panels are flagged only the post card
            // is dismissed on this tap.
            if (this.activity.getViewModel().isPostPanelShowing) {
                this.activity.dismissPostCard();
            } else if (this.activity.getViewModel().isPoiPanelShowing) {
                this.activity.dismissBanner();
            }
        }
        // Runs for other gestures and for unsuppressed single taps. A suppressed tap returns
        // before reaching it.
        this.activity.updatePostGuide();
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onMapClick() {
    }

    @Override
    public void onMapLongPress(XYLatLng xYLatLng) {
    }

    @Override
    public void onInfoWindowClickLocation(int x, int y) {
    }
}
