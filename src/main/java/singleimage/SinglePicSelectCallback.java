package singleimage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.log.AppLogger;

import albumselect.SelectionClearListener;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.uidepend.single.SingleImagePreviewActivity;
import com.uber.autodispose.e;
import com.uber.autodispose.j;
import com.uber.autodispose.l_2;
import com.lorvodex.utils.XYUtilsCenter;

import event.EventBus;

import gz.y_2;

import java.util.List;

import select.state.SelectStateCallback;

import sx.o;

import unnamed.ConsumerDispatcher;
import unnamed.LambdaDispatcher2;

/**
 * Select-state callback for the single-picture tab. A valid first selected item opens the preview
 * screen.
 */
public final class SinglePicSelectCallback implements SelectStateCallback {
    public FragmentActivity activity;
    public SelectStateCallback.InteractCallback callback;

    @Override // select.state.SelectStateCallback
    public void setPageConfig3(MaterialSelectPageCfg materialSelectPageCfg, SelectionClearListener interactCallback) {
        ContextWrapper wrapper = XYUtilsCenter.getContext2();
        // This is null when the app context is not a FragmentActivity, so the subscription scope
        // below falls back to l_2.g0.
        this.activity = wrapper instanceof FragmentActivity ? (FragmentActivity) wrapper : null;
        this.callback = interactCallback;
        o eventObservable = EventBus.toObservable(SingleImageResultEvent.class).observeOn(vx.a_2.a());
        FragmentActivity fragmentActivity = this.activity;
        // The SingleImageResultEvent subscription follows the activity's scope only if the
        // activity is an l_2.
        l_2 scopeProvider = fragmentActivity instanceof l_2 ? (l_2) fragmentActivity : null;
        if (scopeProvider == null) {
            scopeProvider = l_2.g0;
        }
        ((j) eventObservable.as(e.a(scopeProvider))).b(new ConsumerDispatcher(5, new LambdaDispatcher2(this, 4)));
        AppLogger.debug("SinglePicSelectStateChangeCallback", "setPageConfig() called with: materialSelectPageCfg = " + materialSelectPageCfg + ", interactCallback = " + interactCallback);
    }

    @Override // select.state.SelectStateCallback
    public void onStart() {
    }

    @Override // select.state.SelectStateCallback
    public void onStop() {
    }

    @Override // select.state.SelectStateCallback
    public void onSelectStateChange3(Item item, boolean selected, List<? extends Item> selectedItemList, boolean reachedMaxCount) {
        AppLogger.debug("SinglePicSelectStateChangeCallback", "onSelectStateChange() called with: item = " + item + ", selected = " + selected + ", selectedItemList = " + selectedItemList + ", reachedMaxCount = " + reachedMaxCount);
        // Only the item at index 0 counts. A null or empty path, or a null id, returns here before
        // the callback or the preview runs.
        Item item2 = (Item) y_2.B0(0, selectedItemList);
        String filePath = item2 != null ? item2.getFilePath() : null;
        Item item3 = (Item) y_2.B0(0, selectedItemList);
        Long mediaId = item3 != null ? item3.id : null;
        if (filePath == null || filePath.length() == 0 || mediaId == null) {
            AppLogger.debug("SinglePicSelectStateChangeCallback", "onSelectStateChange(), imagePath is null or empty");
            return;
        }
        // The callback is told about the pick before the preview starts. It is null if
        // setPageConfig3 has not run yet.
        SelectStateCallback.InteractCallback interactCallback = this.callback;
        if (interactCallback != null) {
            interactCallback.onImagePicked();
        }
        int stable = SingleImagePreviewActivity.$stable;
        Context context = XYUtilsCenter.getContext2();
        long mediaIdValue = mediaId.longValue();
        // The id goes in as a long extra, so the receiving side must read it with a long getter.
        Intent intent = new Intent(context, (Class<?>) SingleImagePreviewActivity.class);
        intent.putExtra("extra_image_path", filePath);
        intent.putExtra("extra_media_id", mediaIdValue);
        context.startActivity(intent);
    }
}
