/*
 * Keyboard height listener for the POI search screen that writes each new height into the view
 * model's pageNo live data, so whatever observes pageNo receives keyboard heights.
 */
package app.poi;

import androidx.lifecycle.MutableLiveData;

import com.soltarex.poi.CampusPoiSearchActivity;

import keyboard.KeyboardHeightListener;

public final class PoiProgressListener implements KeyboardHeightListener {
    public final CampusPoiSearchActivity activity;
    public PoiProgressListener(CampusPoiSearchActivity poiSearchActivity) {
        activity = poiSearchActivity;
    }

    @Override
    public final void onKeyboardHeightChanged(int height) {
        MutableLiveData data = activity.getViewModel().pageNo;
        data.setValue(height);
    }
}
