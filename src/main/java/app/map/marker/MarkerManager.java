/*
 * Coordinates nine marker layers on one map view and keeps what they draw in step with the view
 * model's POI lists. The constructor wires map callbacks that do three things: set each
 * BaseMarker's isVisible flag when the map reports it shown or hidden by collision, route taps on
 * pet info windows to the tapped child view, and supply those windows' views. syncMarkers then
 * reads the flags: a visible entry with no rendered marker gets one built from matching view-model
 * data, and a rendered marker is animated in or out when its flag changes. selectPoi and
 * refreshMarkers clear layers and rebuild them from poiList, secondaryPoiList and the selected
 * POI.
 */
package app.map.marker;

import unnamed.CallbackDispatcher;
import android.util.Log;
import android.view.View;

import app.callbacks2.ResultHandler;
import app.map.PetMarkerAdapter;
import app.map.api.InfoWindowAdapter;
import app.map.api.MapEventListener;
import app.map.api.MarkerCollisionListener;
import app.map.marker2.DetailPoiMarkerAdapter;
import app.map.marker2.SmallPoiMarkerAdapter;
import app.map.marker2.TextPoiMarkerAdapter;
import app.map.poi.FeedDetailMarkerPresenter;
import app.map.poi.PoiAvatarMarkerPresenter;
import app.map2.MapGesture;
import app.map2.MapMoveReason;
import app.map2.MarkerDelegate;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.PostModel;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.map.ui.marker.BaseMarkerView;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.mapdata.CampusMarkerInfo;
import app.mapdata.PetConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import map.marker.FeedMarkerAdapter;
import map.marker.PoiFeedMarkerAdapter;
import map.marker2.SchoolMarkerRenderer;

import redmap.adapter.MarkerAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import app.dispatch.MappingFunction;


public final class MarkerManager {
    public final MapViewModel viewModel;
    public final PoiFeedMarkerAdapter poiLayer;
    public final FeedMarkerAdapter postLayer;
    public final SchoolMarkerRenderer groupLayer;
    public final PoiAvatarMarkerPresenter shopLayer;
    public final FeedDetailMarkerPresenter trackLayer;
    public final SmallPoiMarkerAdapter hotspotLayer;
    public final DetailPoiMarkerAdapter clusterLayer;
    public final TextPoiMarkerAdapter labelLayer;

    public final PetMarkerAdapter textLayer;
    /**
     * Holds the nine layers in a fixed order. findMarker returns the first match in this order,
     * and syncMarkers walks the layers in it.
     */
    public final List<BaseMarkerManager<?>> layers;

    public MarkerManager(XYMapView view, MapViewModel viewModel) {
        this.viewModel = viewModel;
        PoiFeedMarkerAdapter poiFeedMarkerAdapter = new PoiFeedMarkerAdapter(view);
        // The first time a POI's marker shows, its first post is reported read.
        poiFeedMarkerAdapter.callback = (Function1) new CallbackDispatcher(this, 15);
        this.poiLayer = poiFeedMarkerAdapter;
        this.postLayer = new FeedMarkerAdapter(view);
        this.groupLayer = new SchoolMarkerRenderer(view);
        this.shopLayer = new PoiAvatarMarkerPresenter(view);
        this.trackLayer = new FeedDetailMarkerPresenter(view);
        this.hotspotLayer = new SmallPoiMarkerAdapter(view);
        this.clusterLayer = new DetailPoiMarkerAdapter(view);
        this.labelLayer = new TextPoiMarkerAdapter(view);
        this.textLayer = new PetMarkerAdapter(view);
        this.layers = java.util.Arrays.asList(new BaseMarkerManager<?>[]{poiLayer, postLayer, groupLayer, shopLayer, trackLayer, hotspotLayer, clusterLayer, labelLayer, textLayer});
        // Collision callbacks only change the visibility flag. The marker itself is animated when
        // syncMarkers next runs.
        view.setMarkerCollisionListener(new MarkerCollisionListener() {
            @Override
            public final void onMarkerShown(MarkerAdapter event) {
                // The event's snippet is the key into a layer's entries, and its tag must equal
                // the marker type's tag. MappingFunction(17) decides which layers are searched.
                String s = event.getSnippet();
                Object o = event.getTag();
                MappingFunction mapping = new MappingFunction(17);
                BaseMarker marker = MarkerManager.this.findMarker(o, s, mapping);
                if (marker != null) {
                    marker.isVisible = true;
                }
            }

            @Override
            public final void onMarkerHidden(MarkerAdapter event) {
                String s = event.getSnippet();
                Object o = event.getTag();
                MappingFunction mapping = new MappingFunction(17);
                BaseMarker marker = MarkerManager.this.findMarker(o, s, mapping);
                if (marker != null) {
                    marker.isVisible = false;
                }
            }
        });
        // Only the two info window callbacks do work here; every other map event is ignored.
        view.addMapEventListener(new MapEventListener() {
            // Holds the last clicked marker until the next click location callback consumes it.
            public MarkerDelegate pendingMarker;

            @Override
            public final void onInfoWindowClick(MarkerAdapter event) {
                this.pendingMarker = event;
            }

            @Override
            public final void onCameraChanged(MapMoveReason mapMoveReason) {
            }

            @Override
            public final void onMapClick() {
            }

            @Override
            public final void onMapIdle() {
            }

            @Override
            public final void onMapLoaded() {
            }

            @Override
            public final void onMapLongPress(XYLatLng xYLatLng) {
            }

            @Override
            public final void onMapGesture(MapGesture gesture) {
            }

            @Override
            public final void onInfoWindowClickLocation(int x, int y) {
                // A location that arrives without an earlier info window click is dropped.
                MarkerDelegate delegate = pendingMarker;
                if (delegate == null) {
                    return;
                }
                // Cleared before use, so one click is forwarded at most once.
                pendingMarker = null;
                Object o = delegate.getTag();
                // A tag that is not a String counts as absent and ends the handling.
                if (!(o instanceof String)) {
                    o = null;
                }
                String str = (String) o;
                if (str == null) {
                    return;
                }
                // Adding the prefix builds the transparent marker-type tag that findMarker
                // compares against: tag abc becomes transparent_abc.
                String string = "transparent_".concat(str);
                String snippet = delegate.getSnippet();
                // Only the pet layer takes taps on its view's children.
                ResultHandler handler = new ResultHandler(15);
                BaseMarker marker = MarkerManager.this.findMarker(string, snippet, handler);
                // Only a BaseMarkerView attached to the matched marker can receive the tap.
                View view = marker != null ? marker.view : null;
                if (!(view instanceof BaseMarkerView)) {
                    view = null;
                }
                BaseMarkerView petMarkerView = (BaseMarkerView) view;
                if (petMarkerView != null) {
                    // Forward the tap to the child view under the point, or to the marker view itself
                    View view2 = BaseMarkerView.Companion.findChildViewAt(x, petMarkerView, y);
                    // If the point hits no child, or hits the marker view itself, the tap goes to
                    // the else branch.
                    if (view2 != null && view2 != petMarkerView) {
                        BaseMarkerView.OnChildClickListener onChildClickListener = petMarkerView.getOnChildClickListener();
                        if (onChildClickListener != null) {
                            view2.getId();
                            onChildClickListener.onChildClick();
                        }
                    } else {
                        BaseMarkerView.OnChildClickListener onChildClickListener2 = petMarkerView.getOnChildClickListener();
                        if (onChildClickListener2 != null) {
                            petMarkerView.getId();
                            onChildClickListener2.onChildClick();
                        }
                    }
                }
            }

            @Override
            public final void onCameraMove() {
            }

            @Override
            public final void onMarkerClick(MarkerAdapter event) {
            }
        });
        view.setInfoWindowAdapter(new InfoWindowAdapter() {
            @Override
            public final void hideInfoWindow() {
            }

            // Views come only from the text layer's entries, keyed by the event's snippet. A null
            // event looks up the null key.
            @Override
            public final View getInfoWindowView(MarkerAdapter event) {
                String pet;
                MarkerManager markerManager = MarkerManager.this;
                LinkedHashMap entries = markerManager.textLayer.entries;
                if (event != null) {
                    pet = event.getSnippet();
                } else {
                    pet = null;
                }
                BaseMarker baseMarker = (BaseMarker) entries.get(pet);
                if (baseMarker == null) {
                    return null;
                }
                View view = baseMarker.view;
                // A transparent pet entry with no view gets a PetMarkerView built from the layer's
                // context. The view is stored on the marker, so later calls return the same view.
                // Other types with no view get no info window.
                if (view == null) {
                    if (baseMarker.markerType instanceof MarkerType.PetType.TransparentPetType) {
                        BaseMarkerManager baseMarkerManager = markerManager.textLayer;
                        baseMarkerManager.getClass();
                        view = new PetMarkerView(baseMarkerManager.context);
                        baseMarker.view = view;
                    } else {
                        return null;
                    }
                }
                return view;
            }
        });
    }

    /**
     * Keeps the entries whose isVisible is true and returns their non-null keys as a set. Keys are
     * cast to String, so any other key type throws ClassCastException. An empty map gives an empty
     * set.
     */
    public static final Set visibleMarkerIds(LinkedHashMap map) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (((BaseMarker) entry.getValue()).isVisible) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String str = (String) entry2.getKey();
            if (str != null) {
                arrayList.add(str);
            }
        }
        return CollectionsKt.toSet(arrayList);
    }

    /**
     * Any key in a layer's entries or markers that is absent from keptKeys is removed from every
     * layer, not only from the one holding it. Keys must be Strings. An empty keptKeys clears every
     * layer.
     */
    public static final void removeStaleMarkers(List layers, Set keptKeys) {
        // Stale keys from all layers are gathered before anything is removed, so no layer's key
        // set changes while it is being scanned.
        ArrayList staleKeys = new ArrayList();
        for (BaseMarkerManager baseMarkerManager : (List<BaseMarkerManager>) layers) {
            Iterable iterable = baseMarkerManager.entries.keySet();
            ArrayList staleEntryKeys = new ArrayList();
            for (Object key : iterable) {
                if (!keptKeys.contains((String) key)) {
                    staleEntryKeys.add(key);
                }
            }
            Iterable iterable2 = baseMarkerManager.markers.keySet();
            ArrayList staleMarkerKeys = new ArrayList();
            for (Object key : iterable2) {
                if (!keptKeys.contains((String) key)) {
                    staleMarkerKeys.add(key);
                }
            }
            // Both marker keys and entry keys are collected, so the same key can appear several
            // times here.
            CollectionsKt.addAll(staleKeys, CollectionsKt.plus((java.util.Collection) staleMarkerKeys, (Iterable) staleEntryKeys));
        }
        // toSet drops duplicates, so each stale key is removed only once from each layer.
        for (Iterator iterator = ((Iterable) CollectionsKt.toSet(staleKeys)).iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            Iterator it = layers.iterator();
            while (it.hasNext()) {
                ((BaseMarkerManager) it.next()).removeMarker(key);
            }
        }
    }

    /**
     * Walks every entry of every layer and compares its visibility flag with the rendered marker
     * stored under the same key in markers. A rendered marker's title holds show or hide as its
     * current state. Animations therefore start only when that state changes, and repeated calls
     * do nothing for unchanged entries.
     */
    public final void syncMarkers() {
        Ref.ObjectRef ref = new Ref.ObjectRef();
        for (BaseMarkerManager baseMarkerManager : this.layers) {
            for (Map.Entry entry : (Set<Map.Entry>) baseMarkerManager.entries.entrySet()) {
                // The entry's own delegate carries the tag and snippet used to find its data; the
                // rendered marker is looked up separately.
                ref.element = ((BaseMarker) entry.getValue()).xyMarker;
                MarkerDelegate baseMarker = (MarkerDelegate) baseMarkerManager.markers.get(entry.getKey());
                boolean isVisible = ((BaseMarker) entry.getValue()).isVisible;
                LinkedHashMap linkedHashMap = baseMarkerManager.shadows;
                Object title = null;
                if (isVisible) {
                    MarkerDelegate marker = (MarkerDelegate) ref.element;
                    // Entries with no delegate, or with a tag that is not a String, are skipped.
                    if (marker == null) {
                        continue;
                    }
                    Object tag = marker.getTag();
                    if (!(tag instanceof String)) {
                        tag = null;
                    }
                    String tagStr = (String) tag;
                    if (tagStr == null) {
                        continue;
                    }
                    // The marker type decides which view-model list is searched by snippet and
                    // which layer draws the result.
                    MarkerType markerType = MarkerType.TagResolver.fromTag(tagStr);
                    // There is no rendered marker yet, so one is built. If its data is not found,
                    // the entry is skipped and markers stays empty for that key, so the next call
                    // tries again.
                    if (baseMarker == null) {
                        if (markerType instanceof MarkerType.SchoolType.TransparentSchoolType) {
                            // School markers match the snippet against the ids in draftPois.
                            Iterator it = this.viewModel.draftPois.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    CampusMarkerInfo next = (CampusMarkerInfo) it.next();
                                    if (Intrinsics.areEqual(next.getId(), marker.getSnippet())) {
                                        title = next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            CampusMarkerInfo campusMarkerInfo = (CampusMarkerInfo) title;
                            if (campusMarkerInfo == null) {
                                continue;
                            }
                            this.groupLayer.showMarker(marker, campusMarkerInfo);
                        } else if (markerType instanceof MarkerType.FeedWithPoiType.TransparentFeedWithPoiType) {
                            // Feed-with-POI markers match the snippet against POI ids in poiList.
                            Iterator poiIterator = this.viewModel.poiList.iterator();
                            while (true) {
                                if (poiIterator.hasNext()) {
                                    PoiOnMap poi = (PoiOnMap) poiIterator.next();
                                    if (Intrinsics.areEqual(poi.getId(), marker.getSnippet())) {
                                        title = poi;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            PoiOnMap poiOnMap = (PoiOnMap) title;
                            if (poiOnMap == null) {
                                continue;
                            }
                            this.poiLayer.showMarker(marker, poiOnMap);
                        } else if (markerType instanceof MarkerType.FeedWithoutPoiType.TransparentFeedWithoutPoiType) {
                            // Here the snippet is the POI id, an underscore and the id of its
                            // first post. POI p1 whose first post is 42 matches p1_42, and a POI
                            // with no posts matches p1_null.
                            Iterator tempPoiIterator = this.viewModel.tempPoiList.iterator();
                            while (true) {
                                if (tempPoiIterator.hasNext()) {
                                    PoiOnMap poi = (PoiOnMap) tempPoiIterator.next();
                                    String id = poi.getId();
                                    PostModel postModel = CollectionsKt.firstOrNull(poi.getPosts());
                                    if (Intrinsics.areEqual(id + "_" + (postModel != null ? postModel.getPostId() : null), marker.getSnippet())) {
                                        title = poi;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            PoiOnMap poiOnMap2 = (PoiOnMap) title;
                            if (poiOnMap2 == null) {
                                continue;
                            }
                            this.postLayer.showMarker(marker, poiOnMap2);
                        } else if (markerType instanceof MarkerType.AvatarType.TransparentAvatarType) {
                            // Avatar and selected-avatar markers both search poiList, but the
                            // avatar type is drawn on shopLayer and the selected-avatar type on
                            // trackLayer.
                            Iterator poiIterator = this.viewModel.poiList.iterator();
                            while (true) {
                                if (poiIterator.hasNext()) {
                                    PoiOnMap poi = (PoiOnMap) poiIterator.next();
                                    if (Intrinsics.areEqual(poi.getId(), marker.getSnippet())) {
                                        title = poi;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            PoiOnMap poiOnMap3 = (PoiOnMap) title;
                            if (poiOnMap3 == null) {
                                continue;
                            }
                            this.shopLayer.showMarker(marker, poiOnMap3);
                        } else if (markerType instanceof MarkerType.SelectedAvatarType.TransparentSelectedAvatarType) {
                            Iterator poiIterator = this.viewModel.poiList.iterator();
                            while (true) {
                                if (poiIterator.hasNext()) {
                                    PoiOnMap poi = (PoiOnMap) poiIterator.next();
                                    if (Intrinsics.areEqual(poi.getId(), marker.getSnippet())) {
                                        title = poi;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            PoiOnMap poiOnMap4 = (PoiOnMap) title;
                            if (poiOnMap4 == null) {
                                continue;
                            }
                            this.trackLayer.showMarker(marker, poiOnMap4);
                        } else if (markerType instanceof MarkerType.PoiTextType.TransparentPoiTextType) {
                            // POI-text markers are looked up only in secondaryPoiList.
                            Iterator secondaryPoiIterator = this.viewModel.secondaryPoiList.iterator();
                            while (true) {
                                if (secondaryPoiIterator.hasNext()) {
                                    PoiOnMap poi = (PoiOnMap) secondaryPoiIterator.next();
                                    if (Intrinsics.areEqual(poi.getId(), marker.getSnippet())) {
                                        title = poi;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            PoiOnMap poiOnMap5 = (PoiOnMap) title;
                            if (poiOnMap5 == null) {
                                continue;
                            }
                            this.labelLayer.showMarker(marker, poiOnMap5);
                        } else if (markerType instanceof MarkerType.PoiType.TransparentPoiType) {
                            // Plain POI markers try poiList first and fall back to
                            // secondaryPoiList.
                            Iterator poiIterator = this.viewModel.poiList.iterator();
                            while (true) {
                                if (poiIterator.hasNext()) {
                                    Object poi = poiIterator.next();
                                    if (Intrinsics.areEqual(((PoiOnMap) poi).getId(), marker.getSnippet())) {
                                        title = poi;
                                        break;
                                    }
                                } else {
                                    title = null;
                                    break;
                                }
                            }
                            PoiOnMap poiOnMap6 = (PoiOnMap) title;
                            if (poiOnMap6 == null) {
                                Iterator secondaryPoiIterator = this.viewModel.secondaryPoiList.iterator();
                                while (true) {
                                    if (secondaryPoiIterator.hasNext()) {
                                        PoiOnMap poi = (PoiOnMap) secondaryPoiIterator.next();
                                        if (Intrinsics.areEqual(poi.getId(), marker.getSnippet())) {
                                            title = poi;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                poiOnMap6 = (PoiOnMap) title;
                                if (poiOnMap6 == null) {
                                    continue;
                                }
                            }
                            // A POI whose id equals the selected POI's id goes to clusterLayer,
                            // and any other goes to hotspotLayer. With no selection, every POI
                            // with a non-null id goes to hotspotLayer.
                            PoiOnMap poiOnMap7 = this.viewModel.selectedPoi;
                            title = poiOnMap7 != null ? poiOnMap7.getId() : null;
                            if (Intrinsics.areEqual(title, poiOnMap6.getId())) {
                                this.clusterLayer.showMarker(marker, poiOnMap6);
                            } else {
                                this.hotspotLayer.showMarker(marker, poiOnMap6);
                            }
                        } else if (markerType instanceof MarkerType.PetType.TransparentPetType) {
                            // Pet markers need no lookup and take the view model's pendingState as
                            // it is.
                            PetConfig petConfig = this.viewModel.pendingState;
                            this.textLayer.showMarker(marker, petConfig);
                        } else if (markerType instanceof MarkerType.UnknownMarkerType) {
                            // Unknown or unexpected types are only logged and stay unrendered.
                            Log.w("MarkerManager", "Unknown marker type: ".concat(tagStr));
                        } else {
                            Log.w("MarkerManager", "Unexpected marker type in transparent markers: " + markerType);
                        }
                    } else if (Intrinsics.areEqual("hide", baseMarker.getTitle())) {
                        // A rendered marker currently marked hide is shown again. It gets the show
                        // animator, and its shadow marker, stored in shadows under the snippet, is
                        // animated the same way.
                        baseMarker.getSnippet();
                        Objects.toString(baseMarker.getTag());
                        if (!Intrinsics.areEqual("show", baseMarker.getTitle())) {
                            baseMarker.setAnimation(MarkerAnimations.createShowAnimator(baseMarker.getTag()));
                            // Pet markers are shown with showPopup and full alpha instead of
                            // showInfoWindow.
                            if (!(baseMarkerManager instanceof PetMarkerAdapter)) {
                                baseMarker.showInfoWindow();
                            } else {
                                baseMarkerManager.showPopup(String.valueOf(baseMarker.getSnippet()));
                                baseMarker.setAlpha(1.0f);
                            }
                            MarkerDelegate shadowMarker = (MarkerDelegate) linkedHashMap.get(baseMarker.getSnippet());
                            if (shadowMarker != null) {
                                shadowMarker.setAnimation(MarkerAnimations.createShowAnimator(baseMarker.getTag()));
                                shadowMarker.showInfoWindow();
                            }
                            // Setting the title to show stops later calls from repeating the
                            // animation.
                            baseMarker.setTitle("show");
                        }
                    }
                } else {
                    // When there is no rendered marker, title stays null, so nothing happens for
                    // this entry.
                    if (baseMarker != null) {
                        title = baseMarker.getTitle();
                    }
                    // Only a rendered marker currently marked show is hidden. The hide animator
                    // goes on it and on its shadow, and the title then becomes hide.
                    if (Intrinsics.areEqual("show", title)) {
                        baseMarker.getSnippet();
                        Objects.toString(baseMarker.getTag());
                        if (!Intrinsics.areEqual("hide", baseMarker.getTitle())) {
                            baseMarker.setAnimation(MarkerAnimations.createHideAnimator(baseMarker.getTag()));
                            if (!(baseMarkerManager instanceof PetMarkerAdapter)) {
                                baseMarker.showInfoWindow();
                            } else {
                                // Pet markers are hidden through the layer and made fully
                                // transparent.
                                baseMarkerManager.hideMarker(String.valueOf(baseMarker.getSnippet()));
                                baseMarker.setAlpha(0.0f);
                            }
                            MarkerDelegate shadowMarker2 = (MarkerDelegate) linkedHashMap.get(baseMarker.getSnippet());
                            if (shadowMarker2 != null) {
                                shadowMarker2.setAnimation(MarkerAnimations.createHideAnimator(baseMarker.getTag()));
                                shadowMarker2.showInfoWindow();
                            }
                            baseMarker.setTitle("hide");
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only the layers for which function1 returns true, in layer order. Returns the first
     * marker found in their entries under key str whose type tag equals obj, or null when none
     * matches. The predicate must return a Boolean.
     */
    public final BaseMarker findMarker(Object obj, String str, Function1 function1) {
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : this.layers) {
            if (((Boolean) function1.invoke(obj2)).booleanValue()) {
                arrayList.add(obj2);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            BaseMarker marker = (BaseMarker) ((BaseMarkerManager) it.next()).entries.get(str);
            if (marker != null && Intrinsics.areEqual(marker.markerType.getTag(), obj)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Clears six layers but leaves groupLayer, shopLayer and trackLayer. It then redraws shopLayer
     * for every POI in poiList except the selected one.
     */
    public final void selectPoi(PoiOnMap targetPoi) {
        this.poiLayer.clearAll();
        this.postLayer.clearAll();
        this.hotspotLayer.clearAll();
        this.labelLayer.clearAll();
        this.clusterLayer.clearAll();
        this.textLayer.clearAll();
        MapViewModel mapViewModel = this.viewModel;
        Iterator it = mapViewModel.poiList.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i = index + 1;
            // index becomes negative only after int overflow, and that case throws instead of
            // passing on a wrong value.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PoiOnMap poi = (PoiOnMap) next;
            PoiOnMap selected = mapViewModel.selectedPoi;
            if (!Intrinsics.areEqual(selected != null ? selected.getId() : null, poi.getId())) {
                // The first argument counts down from the list size: with three POIs the values
                // are 3, 2 and 1, so earlier POIs get larger values.
                this.shopLayer.updateMarker(mapViewModel.poiList.size() - index, poi);
            }
            index = i;
        }
        // When a target is given, trackLayer keeps only that POI and adds it with 0 if it is
        // missing. shopLayer then drops the target's marker.
        if (targetPoi != null) {
            BaseMarkerManager trackAdapter = this.trackLayer;
            LinkedHashMap entries = trackAdapter.entries;
            // Removal runs over a copy of the keys, so the loop is not disturbed if removeMarker
            // changes entries.
            for (String id : new ArrayList<String>((Set<String>) entries.keySet())) {
                if (!Intrinsics.areEqual(id, targetPoi.getId())) {
                    trackAdapter.removeMarker(id);
                }
            }
            if (((BaseMarker) entries.get(targetPoi.getId())) == null) {
                trackAdapter.updateMarker(0, targetPoi);
            }
            this.shopLayer.removeMarker(targetPoi.getId());
        }
    }

    /**
     * Clears seven layers but leaves hotspotLayer and clusterLayer. It then updates hotspotLayer
     * from poiList and secondaryPoiList.
     */
    public final void refreshMarkers() {
        this.poiLayer.clearAll();
        this.postLayer.clearAll();
        this.groupLayer.clearAll();
        this.shopLayer.clearAll();
        this.trackLayer.clearAll();
        this.labelLayer.clearAll();
        this.textLayer.clearAll();
        MapViewModel mapViewModel = this.viewModel;
        Iterator it = mapViewModel.poiList.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PoiOnMap poi = (PoiOnMap) next;
            PoiOnMap selected = mapViewModel.selectedPoi;
            if (!Intrinsics.areEqual(selected != null ? selected.getId() : null, poi.getId())) {
                // Values for poiList always sit above those for secondaryPoiList. With two primary
                // and three secondary POIs, the primary ones get 5 and 4 and the secondary ones
                // get 3, 2 and 1.
                this.hotspotLayer.updateMarker(mapViewModel.secondaryPoiList.size() + mapViewModel.poiList.size() + (-index), poi);
            } else {
                // The selected POI is taken off hotspotLayer and passed to
                // clusterLayer.removeOtherItems.
                this.hotspotLayer.removeMarker(poi.getId());
                this.clusterLayer.removeOtherItems(poi);
            }
            index = i;
        }

        // The secondary list is handled the same way, with values counting down from its own size.
        ArrayList otherPois = mapViewModel.secondaryPoiList;
        int index2 = 0;
        Iterator otherPois2 = otherPois.iterator();
        while (otherPois2.hasNext()) {
            Object next2 = otherPois2.next();
            int i2 = index2 + 1;
            if (index2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PoiOnMap poiOnMap = (PoiOnMap) next2;
            PoiOnMap poiOnMap2 = mapViewModel.selectedPoi;
            if (!Intrinsics.areEqual(poiOnMap2 != null ? poiOnMap2.getId() : null, poiOnMap.getId())) {
                this.hotspotLayer.updateMarker(otherPois.size() - index2, poiOnMap);
            } else {
                this.hotspotLayer.removeMarker(poiOnMap.getId());
                this.clusterLayer.removeOtherItems(poiOnMap);
            }
            index2 = i2;
        }
    }
}
