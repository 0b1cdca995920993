/*
 * Collects request results for the map's view model. Each result is stored in initialState, and a
 * successful result with data also sets the sheet state from its recall type and selects the
 * campus it names.
 */
package app.map.action;

import app.mapdata.PoiModelList;
import app.network.call.RequestResult;
import com.soltarex.map.ui.MapViewModel;

public final class MapStateObserver<T> implements k20.g {
    public final MapViewModel viewModel;

    public MapStateObserver(MapViewModel mapViewModel) {
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object emit(Object obj, jz.d continuation) {
        RequestResult result2 = (RequestResult) obj;
        MapViewModel mapViewModel = this.viewModel;
        mapViewModel.initialState.setValue(result2);
        if (result2 instanceof RequestResult.SuccessResult) {
            RequestResult.SuccessResult successResult = (RequestResult.SuccessResult) result2;
            PoiModelList poiModelList = (PoiModelList) successResult.data;
            // A success with null data only updates initialState; when data is present, sheetState
            // is set before selectCampus runs.
            if (poiModelList != null) {
                mapViewModel.sheetState = poiModelList.getRecallType();
                mapViewModel.selectCampus(poiModelList.getSchoolId(), poiModelList.getCampusId());
            }
        }
        return fz.m.a;
    }
}
