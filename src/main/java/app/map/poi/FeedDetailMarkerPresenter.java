/*
 * Turns a PoiOnMap into a map marker for BaseMarkerManager, keyed by its id and placed at its
 * location. The marker shows the avatar of the first post's creator plus one avatar for each other
 * distinct creator avatar. updateMarkerView and bindMarkerView build that list the same way, then
 * pass it with the POI name to bindContent, or with the supplied callback to bindImages. Anchors
 * and the measured size use fixed fractions and dip paddings, and the two config methods pick
 * selected-avatar marker types.
 */
package app.map.poi;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.PostModel;
import com.soltarex.widgets.marker.FeedDetailWithPoiMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import kotlin.Pair;


import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LifecycleLogUtils;

public final class FeedDetailMarkerPresenter extends BaseMarkerManager {
    public FeedDetailMarkerPresenter(XYMapView mapView) {
        super(mapView);
    }

    @Override
    public View createView() {
        return new FeedDetailWithPoiMarkerView(context);
    }

    @Override
    public String getMarkerId(Object o) {
        return ((PoiOnMap) o).getId();
    }

    @Override
    public XYLatLng getMarkerLatLng(Object o) {
        return toXYLatLng(((PoiOnMap) o).getLocation());
    }

    @Override
    public void updateMarkerView(View view, Object o) {
        PoiOnMap poiOnMap = (PoiOnMap) o;
        FeedDetailWithPoiMarkerView markerView = (FeedDetailWithPoiMarkerView) view;
        // first throws NoSuchElementException on an empty post list, so every POI given here needs
        // at least one post.
        String avatar = kotlin.collections.CollectionsKt.first(poiOnMap.getPosts()).getCreator().getAvatar();
        // Posts by other creators than the first one
        ArrayList<PostModel> otherPosts = new ArrayList<>();
        for (PostModel post : poiOnMap.getPosts()) {
            // Creators are told apart only by avatar string, compared null-safely by
            // Intrinsics.areEqual. Posts whose avatar equals the first post's are dropped,
            // including the first post itself.
            if (!Intrinsics.areEqual(post.getCreator().getAvatar(), kotlin.collections.CollectionsKt.first(poiOnMap.getPosts()).getCreator().getAvatar())) {
                otherPosts.add(post);
            }
        }
        // One post per distinct avatar
        HashSet<String> seenAvatars = new HashSet<>();
        ArrayList<PostModel> distinctPosts = new ArrayList<>();
        // Example: avatars A, B, A, C, B give otherPosts B, C, B; HashSet.add returns false for
        // the repeated B, leaving B, C in first-seen order.
        for (PostModel post : otherPosts) {
            if (seenAvatars.add(post.getCreator().getAvatar())) {
                distinctPosts.add(post);
            }
        }
        // collectionSizeOrDefault returns the list's size for a collection, so the capacity fits
        // exactly.
        ArrayList<String> avatars = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(distinctPosts, 10));
        for (PostModel post : distinctPosts) {
            avatars.add(post.getCreator().getAvatar());
        }
        markerView.bindContent(avatar, poiOnMap.getName(), avatars);
    }

    @Override
    public void bindMarkerView(View view, Object o, Function0 function) {
        PoiOnMap poiOnMap = (PoiOnMap) o;
        FeedDetailWithPoiMarkerView markerView = (FeedDetailWithPoiMarkerView) view;
        // Repeats the avatar computation of updateMarkerView; the two must stay in step, or the
        // bound images and the content will disagree.
        String avatar = kotlin.collections.CollectionsKt.first(poiOnMap.getPosts()).getCreator().getAvatar();
        // Posts by other creators than the first one
        ArrayList<PostModel> otherPosts = new ArrayList<>();
        for (PostModel post : poiOnMap.getPosts()) {
            if (!Intrinsics.areEqual(post.getCreator().getAvatar(), kotlin.collections.CollectionsKt.first(poiOnMap.getPosts()).getCreator().getAvatar())) {
                otherPosts.add(post);
            }
        }
        // One post per distinct avatar
        HashSet<String> seenAvatars = new HashSet<>();
        ArrayList<PostModel> distinctPosts = new ArrayList<>();
        for (PostModel post : otherPosts) {
            if (seenAvatars.add(post.getCreator().getAvatar())) {
                distinctPosts.add(post);
            }
        }
        ArrayList<String> avatars = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(distinctPosts, 10));
        for (PostModel post : distinctPosts) {
            avatars.add(post.getCreator().getAvatar());
        }
        // The callback is passed through unchanged to the view.
        markerView.bindImages(avatar, avatars, function);
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        // Fixed values, x 0.5 and y 0.8, not scaled by the view's size.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.8f));
    }

    @Override
    public Pair<Float, Float> computeShadowAnchor(ImageView imageView) {
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.5f));
    }

    @Override
    public Pair<Integer, Integer> getMeasuredSize(View view) {
        // Pads the measured size by 60 dip in width and 30 dip in height, each truncated to int.
        // For a 120×80 view where dipToPixels gives 120 and 60, the result is 240×140.
        return new Pair<>(Integer.valueOf(view.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 60))), Integer.valueOf(view.getMeasuredHeight() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 30))));
    }

    @Override
    public MarkerType getConfig() {
        // getConfig gives the default selected-avatar type, and getCurrentConfig gives its
        // transparent variant.
        return MarkerType.SelectedAvatarType.DEFAULT;
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.SelectedAvatarType.TransparentSelectedAvatarType.INSTANCE;
    }
}
