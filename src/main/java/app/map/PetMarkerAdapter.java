/*
 * Manages pet markers on an XYMapView for the base marker manager. It creates PetMarkerView
 * instances, derives anchors and sizes from each view's measured layout, reads marker id and
 * position from a PetConfig, and drives per-marker animations. Opening a popup restarts an image
 * frame animation and a text animation as coroutine jobs stored on the view. Hiding a marker
 * cancels the text job and restores the bubble. The first time a marker with a non-empty pet id is
 * shown, an impression is sent to the tracker, and the id is remembered so it is not sent again.
 */
package app.map;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.map.marker.BaseMarker;
import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;
import app.mapdata.PetConfig;
import app.mapdata.PetInfo;
import app.media.MapMarkerTask;
import app.media.UiActionInvoker;

import com.soltarex.map.R;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;


import java.util.ArrayList;
import java.util.HashMap;


import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.LifecycleLogUtils;


public final class PetMarkerAdapter extends BaseMarkerManager {
    /**
     * Pet ids whose impression was already tracked. Ids are only ever added, so each id is
     * reported at most once for this adapter's lifetime.
     */
    public final ArrayList reportedIds = new ArrayList();

    public PetMarkerAdapter(XYMapView xYMapView) {
        super(xYMapView);
    }

    @Override
    public final Pair<Float, Float> computeAnchor(View view) {
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.5f));
    }

    @Override
    public final Pair<Float, Float> computeAnchorOffset(View view) {
        // The vertical anchor is the arrow's bottom edge as a fraction of the view height, so the
        // arrow tip sits on the coordinate; e.g. an arrow ending at 90 px in a 120 px view gives
        // 0.75.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf((float) ((ImageView) view.findViewById(R.id.iv_arrow)).getBottom() / view.getMeasuredHeight()));
    }

    @Override
    public final Pair computeShadowAnchor(ImageView imageView) {
        // The shadow is anchored 42 dp above its image's bottom edge; e.g. at density 3, 42 dp is
        // 126 px, so a 200 px image gives (200 − 126) / 200 = 0.37.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf((float) (imageView.getMeasuredHeight() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 42))) / imageView.getMeasuredHeight()));
    }

    @Override
    public final View createView() {
        return new PetMarkerView(this.context);
    }

    @Override
    public final Pair<Integer, Integer> getMeasuredDimens(View view) {
        // Height of the part of the view below the arrow's bottom edge; the width part is always
        // 0.
        return new Pair<>(0, Integer.valueOf(view.getMeasuredHeight() - ((ImageView) view.findViewById(R.id.iv_arrow)).getBottom()));
    }

    @Override
    public final MarkerType getConfig() {
        return MarkerType.PetType.DEFAULT;
    }

    @Override
    public final MarkerType getCurrentConfig() {
        return MarkerType.PetType.TransparentPetType.INSTANCE;
    }

    @Override
    public final Pair<Integer, Integer> getMeasuredSize(View view) {
        // Adds fixed padding of 109 dp in width and 62 dp in height to the measured view and
        // content area; e.g. at density 2 a 100 px wide view yields 218 + 100 = 318 px.
        return new Pair<>(Integer.valueOf((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 109) + view.getMeasuredWidth()), Integer.valueOf((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 62) + ((ConstraintLayout) view.findViewById(R.id.rl_content)).getMeasuredHeight()));
    }

    @Override
    public final String getMarkerId(Object obj) {
        return ((PetConfig) obj).getPetInfo().getPetId();
    }

    @Override
    public final XYLatLng getMarkerLatLng(Object obj) {
        return toXYLatLng(((PetConfig) obj).getPetInfo().getLocation());
    }

    @Override
    public final boolean hasShadow() {
        return true;
    }

    @Override
    public final void hideMarker(String str) {
        // The base manager hides the marker first. The view is then reset, and its text animation
        // is cancelled and cleared so no text job keeps running while the marker is hidden.
        super.hideMarker(str);
        PetMarkerView findMarkerView = findMarkerView(str);
        if (findMarkerView != null) {
            findMarkerView.resetMarkerImage();
        }
        PetMarkerView findMarkerView2 = findMarkerView(str);
        if (findMarkerView2 != null) {
            Job job = findMarkerView2.textJob;
            if (job != null) {
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            findMarkerView2.textJob = null;
            findMarkerView2.showBubble();
        }
    }

    @Override
    public final void updateMarkerView(View view, Object obj) {
        ((PetMarkerView) view).setMarkerData((PetConfig) obj);
    }

    public final PetMarkerView findMarkerView(String str) {
        // Looks the marker up by id in the base manager's entries. It returns null when there is
        // no entry or its view is not a PetMarkerView, so every caller checks for null.
        BaseMarker baseMarker = (BaseMarker) this.entries.get(str);
        View view = null;
        View view2 = baseMarker != null ? baseMarker.view : null;
        if (view2 instanceof PetMarkerView) {
            view = view2;
        }
        return (PetMarkerView) view;
    }

    @Override
    public final void showPopup(String str) {
        super.showPopup(str);
        PetMarkerView findMarkerView = findMarkerView(str);
        if (findMarkerView != null) {
            findMarkerView.resetMarkerImage();
        }
        PetMarkerView findMarkerView2 = findMarkerView(str);
        if (findMarkerView2 != null) {
            findMarkerView2.resetMarkerImage();
            // The frame index goes back to 0 so the image animation always starts from the first
            // frame.
            findMarkerView2.currentIndex = 0;
            PetMarkerView imageView = findMarkerView2;
            // The frames run on the main thread in a scope of their own, cancelled through the job.
            findMarkerView2.animationJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job((Job) null))), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PetImageAnimator(imageView).start(scope, continuation));
        }
        PetMarkerView findMarkerView3 = findMarkerView(str);
        if (findMarkerView3 != null) {
            Job job = findMarkerView3.textJob;
            if (job != null) {
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            findMarkerView3.textJob = null;
            findMarkerView3.showBubble();
        }
        PetMarkerView findMarkerView4 = findMarkerView(str);
        if (findMarkerView4 != null) {
            // Both callbacks are bound to this adapter and the marker id, and are handed to
            // PetTextAnimator.
            UiActionInvoker uiActionInvoker = new UiActionInvoker(9, this, str);
            MapMarkerTask mapMarkerTask = new MapMarkerTask(9, this, str);
            // Any text job still stored is cancelled before the new one is launched and stored, so
            // only one text animation drives the view.
            Job job2 = findMarkerView4.textJob;
            if (job2 != null) {
                job2.cancel((java.util.concurrent.CancellationException) null);
            }
            findMarkerView4.textJob = null;
            findMarkerView4.showBubble();
            PetMarkerView textView = findMarkerView4;
            findMarkerView4.textJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job((Job) null))), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PetTextAnimator(textView, (Function0) mapMarkerTask, uiActionInvoker).start(scope, continuation));
        }
    }

    @Override
    public final void onMarkerShown(Object obj) {
        PetConfig petConfig = (PetConfig) obj;
        PetInfo petInfo = petConfig.getPetInfo();
        // A marker counts as having an id only when its pet info is present and the id is non-null
        // and non-empty; markers without one are never reported.
        boolean hasPetId = false;
        if (petInfo != null) {
            String petId = petInfo.getPetId();
            if (petId != null && petId.length() > 0) {
                hasPetId = true;
            }
        }
        if (hasPetId && !this.reportedIds.contains(petConfig.getPetInfo().getPetId())) {
            this.reportedIds.add(petConfig.getPetInfo().getPetId());
            Tracker tracker = TrackerFactory.getTracker();
            HashMap hashMap = new HashMap();
            TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;
            // The event, with its fixed point id, page and element names and an empty parameter
            // map, is built and sent while holding the tracker's monitor.
            synchronized (tracker) {
                TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.source = trackSource;
                trackEvent.pointId = 91926;
                trackEvent.pageName = "map";
                trackEvent.elementName = "map_pet";
                trackEvent.action = trackAction;
                trackEvent.params = hashMap;
                tracker.track(trackEvent);
            }
        }
    }
}
