/*
 * Callback for the POI search screen that can serve as a LiveData observer or as a Kotlin
 * function; kind picks the behaviour. Kind 0 handles a clicked search result. It switches the map
 * to click-search mode, clears the selected flag on every listed result and selects the clicked
 * one. It then publishes the clicked result as the selection and sets the list again so observers
 * redraw. Any other kind takes a height and animates the bottom margin to it.
 */
package app.poi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.soltarex.entitys.PoiSearchResult;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.poi.CampusPoiSearchActivity.MapMode;
import com.soltarex.poi.viewmodel.PoiSearchViewModel;
import com.soltarex.poi.viewmodel.PoiSearchViewModel.SearchState;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PoiSearchCallback implements Function1<Object, Unit>, Observer<Object> {
    public final int kind;
    public final CampusPoiSearchActivity activity;

    public PoiSearchCallback(CampusPoiSearchActivity campusPoiSearchActivity, int i) {
        this.kind = i;
        this.activity = campusPoiSearchActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Delegates to invoke, so the observer path and the function path share one body.
        invoke(obj);
    }

    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        CampusPoiSearchActivity campusPoiSearchActivity = this.activity;
        switch (i) {
            case 0:
                // Marks the clicked result as the only selected one.
                PoiSearchResult point = (PoiSearchResult) obj;
                campusPoiSearchActivity.mapMode = MapMode.CLICK_SEARCH;
                PoiSearchViewModel viewModel = campusPoiSearchActivity.getViewModel();
                MutableLiveData _poiResults = viewModel.getPoiResults();
                List list = (List) _poiResults.getValue();
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((PoiSearchResult) it.next()).setSelected(false);
                    }
                }
                point.setSelected(true);
                viewModel.getSelectionState().setValue(new SearchState(point, true));
                // Setting the same list object again makes LiveData notify its observers; without
                // it, the flags changed in place above would not reach them.
                _poiResults.setValue(_poiResults.getValue());
                return Unit.INSTANCE;
            default:
                Integer height = (Integer) obj;
                // Non-positive heights animate to zero: for example -5 and 0 both give 0, while
                // 320 animates to 320.
                if (height.intValue() > 0) {
                    campusPoiSearchActivity.animateBottomMargin(height);
                } else {
                    campusPoiSearchActivity.animateBottomMargin(0);
                }
                return Unit.INSTANCE;
        }
    }
}
