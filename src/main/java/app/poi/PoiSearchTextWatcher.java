/*
 * Reacts to edits in the POI search box. After each change the clear button shows only while there
 * is text. A new search then runs with the current keyword around the stored search center. The
 * before and during hooks do nothing.
 */
package app.poi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.poi.viewmodel.PoiSearchViewModel;
import com.lorvodex.redmap.basemap.model.XYLatLng;

public final class PoiSearchTextWatcher implements TextWatcher {
    public final CampusPoiSearchActivity activity;

    public PoiSearchTextWatcher(CampusPoiSearchActivity poiSearchActivity) {
        activity = poiSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword;
        // A null Editable counts as an empty keyword, which hides the clear button; an empty
        // keyword still searches whenever a center is set.
        if (s == null || (keyword = s.toString()) == null) {
            keyword = "";
        }
        activity.binding.clearButton.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
        XYLatLng center = activity.searchCenter;
        // No search runs until searchCenter has been set.
        if (center != null) {
            PoiSearchViewModel viewModel = activity.getViewModel();
            viewModel.searchPoi(keyword, false, center);
        }
    }
}
