/*
 * Watches selection changes in the picker. When the first selected item has both a file path and
 * an id, it calls the clear listener and opens AvatarImagePreviewActivity with both values as
 * extras. setPageConfig should run first: it stores the clear listener and the current activity,
 * and subscribes on the main thread to AvatarCropResultEvent, so the crop page's result comes back
 * here.
 */
package app.avatar;

import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.log.AppLogger;
import app.preview.PreviewLambda;

import picker.SelectionToolbar;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.utils.XYUtilsCenter;

import eventbus.RxBus;

import kotlin.collections.CollectionsKt;

import java.util.List;

import select.state.SelectStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import albumselect.SelectionClearListener;
import app.dispatch.ActionCallbackConsumer;

public final class AvatarPicSelectStateChangeCallback implements SelectStateListener {

    /**
     * Set by setPageConfig; while it is null, onSelectStateChange opens the preview without
     * clearing.
     */
    public SelectionToolbar.OnClearListener callback;

    /**
     * Null when the current context is not a FragmentActivity; it also decides the scope of the
     * event subscription.
     */
    public FragmentActivity activity;

    @Override
    public void onStart() {

    }

    @Override
    public void setPageConfig(MaterialSelectPageCfg materialSelectPageCfg, SelectionClearListener interactCallback) {
        ContextWrapper context = XYUtilsCenter.getCurrentContext();
        this.activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        this.callback = interactCallback;

        // The subscription is disposed with the activity only if that activity is a ScopeProvider;
        // otherwise UNBOUND keeps it alive. Each call to setPageConfig adds one more subscription.
        RxBus.observe(AvatarCropResultEvent.class).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(activity instanceof ScopeProvider ? (ScopeProvider) activity : ScopeProvider.UNBOUND)).subscribe(new ActionCallbackConsumer(8, new PreviewLambda(this, 2)));
        AppLogger.debug("AvatarPicSelectStateChangeCallback", "setPageConfig() called with: materialSelectPageCfg = " + materialSelectPageCfg + ", interactCallback = " + interactCallback);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSelectStateChange(Item item, boolean selected, List<? extends Item> selectedItemList, boolean reachedMaxCount) {
        AppLogger.debug("AvatarPicSelectStateChangeCallback", "onSelectStateChange() called with: item = " + item + ", selected = " + selected + ", selectedItemList = " + selectedItemList + ", reachedMaxCount = " + reachedMaxCount);
        // Only the first selected item is used. An empty list yields a null path and id, which
        // sends control to the log branch.
        Item firstItem = (Item) CollectionsKt.getOrNull(selectedItemList, 0);
        String imagePath = firstItem == null ? null : firstItem.getFilePath();
        Item firstItemForId = (Item) CollectionsKt.getOrNull(selectedItemList, 0);
        Long mediaId = firstItemForId == null ? null : firstItemForId.id;
        if (imagePath == null || imagePath.length() == 0 || mediaId == null) {
            AppLogger.debug("AvatarPicSelectStateChangeCallback", "onSelectStateChange(), imagePath is null or empty");
        } else {
            if (callback != null) {
                callback.onClear();
            }
            // 打开头像预览裁切页面
            int defaultValue = AvatarImagePreviewActivity.DEFAULT_VALUE;
            ContextWrapper context = XYUtilsCenter.getCurrentContext();
            Intent intent = new Intent(context, AvatarImagePreviewActivity.class);
            intent.putExtra("extra_image_path", imagePath);
            // The id is stored as a primitive long extra; a null id has already taken the log
            // branch above.
            intent.putExtra("extra_media_id", mediaId.longValue());
            context.startActivity(intent);
        }
    }
}
