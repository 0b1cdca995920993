/*
 * Opens the material preview screen for a list of items. It first publishes the list, position and
 * a reset flag through static MaterialSelectState fields, then records the tapped view's on-screen
 * rectangle as the preview's starting coordinates. The shared state must be written before
 * Launcher.start, since the launch call receives only the position and options, not the list.
 */
package album.preview;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import app.preview.CoordinateHolder;

import bitmap.cache.BitmapSizeCalculator;

import album.select.MaterialSelectState;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.CoordinateInfo;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.Options;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PreviewLauncher {

    public static void openPreview(Activity hostActivity, List itemList, View clickedView, int selectedPos, String fromString) {
        ArrayList<Item> arrayList = MaterialSelectState.selectedItems;
        // Clearing before addAll keeps items from an earlier preview out of the shared list.
        arrayList.clear();
        arrayList.addAll(itemList);
        MaterialSelectState.selectMode = selectedPos;
        MaterialSelectState.initialized = false;
        
        // Get view position
        int[] location = new int[2];
        // location receives the view's left and top edges in screen pixels; with its width and
        // height they give the full rectangle.
        clickedView.getLocationOnScreen(location);
        CoordinateInfo coordinateInfo = new CoordinateInfo(new Point((int)location[0], (int)location[1]),
                clickedView.getWidth(), clickedView.getHeight());
        CoordinateHolder coordinateHolder = new CoordinateHolder();
        coordinateHolder.coordinateInfo = coordinateInfo;
        Options options = new Options(coordinateHolder.coordinateInfo);
        
        WeakReference<BitmapSizeCalculator> callbackRef = MaterialPreviewActivity.callbackRef;
        MaterialPreviewActivity.Launcher.start(hostActivity, fromString,
                selectedPos, "", false, options, false, new BitmapSizeCalculator(0), 0, "", false);
    }
}
