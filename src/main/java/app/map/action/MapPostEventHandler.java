/*
 * Handles two results delivered to the map screen, chosen by kind. Kind 0 reacts to a finished
 * post. It moves the camera to the post's POI, replaces the draft POIs with the new one and
 * refreshes the guide and markers. It then loads the post's campus when the post carries usable
 * ids. Any other kind hands the badge data, together with the view model's scope, to a
 * BadgeTreeStateUpdater.
 */
package app.map.action;

import androidx.lifecycle.ViewModelKt;

import com.soltarex.entitys.Poi;
import com.soltarex.entitys.PostModel;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.chat.tasks.BarrageResetTask;
import app.map.api.CameraController;
import app.poi2.PostPoiState;
import badge.BadgeData;
import config3.ConfigHolder;
import config3.XYConfigCenterImpl;
import function.Function1;

import java.util.Collections;
import java.util.List;

public final class MapPostEventHandler implements Function1 {
    public final int kind;
    public final MapActivity activity;

    public MapPostEventHandler(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PostPoiState poiInfo = (PostPoiState) obj;
                int flags = MapActivity.stabilityFlags;
                MapViewModel viewModel = this.activity.getViewModel();
                PostModel post = poiInfo.post;
                Poi poi = post.getPoi();
                viewModel.getClass();
                // The POI location is converted by s.S into the map's coordinate type before any
                // camera move.
                XYLatLng newCenterLatLng = com.facebook.imagepipeline.cache.s.S(poi.getPoiLocation());
                // While the view model is loading or refreshing, the map is centered at once
                // instead of animated.
                if (this.activity.getViewModel().loading || this.activity.getViewModel().refreshing) {
                    this.activity.centerMapOn(newCenterLatLng);
                } else {
                    XYMapView mapView = this.activity.getMapView();
                    XYConfigCenterImpl configCenter = ConfigHolder.configCenter;
                    Float defaultZoom = 18.0F;
                    // Zoom is read from the config key post_campus_success_zoom_level, with 18
                    // given as the default value.
                    CameraController.CameraHelper.animateCameraToPoint$default(mapView, newCenterLatLng, ((Number) configCenter.getValue("post_campus_success_zoom_level", new FloatTypeToken().getType(), defaultZoom)).floatValue(), 0L, 12);
                }
                // Drafts are cleared before the saved POI is merged, and mergePois receives that
                // POI as a one-element list.
                this.activity.getViewModel().draftPois.clear();
                List listOf = Collections.singletonList(poiInfo.poi);
                this.activity.getViewModel().mergePois(listOf, true);
                this.activity.updatePostGuide();
                this.activity.updateMarkers();
                String schoolId = post.getSchoolId();
                String campusId = post.getCampusId();
                // Both ids must be non-empty and must fail the rz.k.a test against "0" before any
                // campus load is considered.
                if (schoolId.length() > 0 && !rz.k.a(schoolId, "0") && campusId.length() > 0 && !rz.k.a(campusId, "0")) {
                    // Already showing the post's campus: nothing to load
                    if (rz.k.a(schoolId, this.activity.getViewModel().getCurrentSchoolId())) {
                        this.activity.getViewModel().getClass();
                        if (rz.k.a(campusId, MapViewModel.currentCampusId())) {
                            return fz.m.a;
                        }
                    }
                    // A BarrageResetTask holding the activity, school id and campus id is handed
                    // to loadCampusData along with the school id.
                    this.activity.loadCampusData(schoolId, new BarrageResetTask(3, this.activity, schoolId, campusId));
                }
                return fz.m.a;
            default:
                BadgeData badgeData = (BadgeData) obj;
                int flags2 = MapActivity.stabilityFlags;
                MapViewModel viewModel4 = this.activity.getViewModel();
                viewModel4.getClass();
                // The updater gets the view model and badge data with null as its last argument,
                // and h20.e.b receives it together with the view model's scope.
                h20.e.b(ViewModelKt.getViewModelScope(viewModel4), null, null, new BadgeTreeStateUpdater(viewModel4, badgeData, null), 3);
                return fz.m.a;
        }
    }
}
