/*
 * Handles two kinds of result for the post screen, chosen by mode. Mode 0 turns a POI search
 * selection into a Poi, clears the list selection held in activity.selectedViewId, passes the Poi
 * to the activity and redraws the POI list from the ViewModel's UI state. Any other mode removes
 * the image at the given index from the image adapter. When no images remain, it shows the
 * add-image view and hides the image views. Both paths end by refreshing the submit button.
 */
package app.campus.post;

import com.soltarex.entitys.Location;
import com.soltarex.entitys.Poi;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.adapter.PostImageAdapter;
import com.soltarex.post.viewmodel.CampusPostViewModel;
import poisearch.PoiSelection;
import function.Function1;

import java.util.ArrayList;

/**
 * POI 选择处理器。
 *
 * 处理 POI 选择和图片删除的结果。行为由 mode 决定：
 * 0 = 处理 POI 选择结果，其他 = 处理图片删除结果。
 */
public final class PoiSelectHandler implements Function1 {
    public final int mode;
    public final CampusPostActivity activity;

    public PoiSelectHandler(CampusPostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        switch (mode) {
            case 0: {
                PoiSelection loc = (PoiSelection) input;
                String id = loc.result.getId();
                String name = loc.result.getName();
                String addr = loc.result.getAddress();
                Location pl = loc.result.getLocation();
                Location ul = loc.userLocation;
                // Falls back to the result's own location when the selection carries no user
                // location.
                if (ul == null) {
                    ul = loc.result.getLocation();
                }
                long dist = loc.result.getDistance();
                String dd = loc.result.getDragDistance();
                Poi poi = new Poi(id, name, addr, pl, ul, dd, dist);
                boolean ddEmpty = false;
                // Clearing the stored row id means no list row counts as selected after a search
                // pick.
                activity.selectedViewId = null;
                String dr = poi.getDragDistance();
                // A non-empty drag distance keeps the user location built above; an empty one
                // replaces it with the POI's location.
                if (dr.length() != 0) {
                    ddEmpty = true;
                }
                if (!ddEmpty) {
                    poi.setUserLocation(poi.getPoiLocation());
                }
                activity.onPoiSelected(poi);
                CampusPostActivity a = activity;
                CampusPostViewModel vm = a.getViewModel();
                a.showPoiList(vm.getUiState().getPoiList());
                activity.updateSubmitButton();
                break;
            }
            default: {
                int pos = (int) input;
                PostImageAdapter adapter = activity.imageAdapter;
                ArrayList imgs = adapter.images;
                boolean toRemove = false;
                // An index outside 0 to size - 1 removes nothing, but the empty check and the
                // submit refresh below still run.
                if (pos >= 0 && pos < imgs.size()) {
                    toRemove = true;
                }
                if (toRemove) {
                    // pos is a primitive int, so ArrayList.remove removes by index, not by value.
                    imgs.remove(pos);
                    adapter.notifyDataSetChanged();
                    adapter.notifyEmptyState();
                }
                PostImageAdapter ad = activity.imageAdapter;
                int cnt = ad.getItemCount();
                // Visibility 0 is VISIBLE and 8 is GONE. With no images left, the add-image view
                // returns and the grid, hint, action and bottom views are hidden.
                if (cnt == 0) {
                    activity.getBinding().addImageView.setVisibility(0);
                    activity.getBinding().imageRecyclerView.setVisibility(8);
                    activity.getBinding().imageHintView.setVisibility(8);
                    activity.getBinding().imageActionView.setVisibility(8);
                    activity.getBinding().imageBottomView.setVisibility(8);
                }
                CampusPostActivity a = activity;
                a.updateSubmitButton();
                break;
            }
        }
        return fz.Unit.INSTANCE;
    }
}
