/*
 * Drives single-image selection in the album picker: when an item is picked it calls onClear on
 * the stored listener and opens a full-screen preview of that image. setPageConfig should run
 * first; it stores the listener and subscribes to SingleImageResultEvent, scoped to the current
 * activity when possible. Events go to a CaseConsumer wrapping a LambdaDispatcher2 bound to this
 * object.
 */
package singleimage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.log.AppLogger;

import picker.SelectionToolbar;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.uidepend.single.SingleImagePreviewActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.utils.XYUtilsCenter;

import eventbus.RxBus;

import kotlin.collections.CollectionsKt;

import java.util.List;

import select.state.SelectStateListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import albumselect.SelectionClearListener;
import unnamed.CaseConsumer;
import unnamed.LambdaDispatcher2;


public final class SinglePicSelectCallback implements SelectStateListener {
    public FragmentActivity activity;
    public SelectionToolbar.OnClearListener callback;
    /**
     * Holds the current event subscription so that a repeated setPageConfig disposes the old one
     * before subscribing again.
     */
    private Disposable eventDisposable;

    @Override // select.state.SelectStateListener
    public void setPageConfig(MaterialSelectPageCfg materialSelectPageCfg, SelectionClearListener interactCallback) {
        ContextWrapper wrapper = XYUtilsCenter.getCurrentContext();
        // This is null when the app context is not a FragmentActivity, so the subscription scope
        // below falls back to ScopeProvider.UNBOUND.
        this.activity = wrapper instanceof FragmentActivity ? (FragmentActivity) wrapper : null;
        this.callback = interactCallback;
        // observeOn moves event delivery to the Android main thread, whatever thread posts the
        // event.
        Observable eventObservable = RxBus.observe(SingleImageResultEvent.class).observeOn(AndroidSchedulers.mainThread());
        FragmentActivity fragmentActivity = this.activity;
        // The SingleImageResultEvent subscription follows the activity's scope only if the
        // activity is a ScopeProvider.
        ScopeProvider scopeProvider = fragmentActivity instanceof ScopeProvider ? (ScopeProvider) fragmentActivity : null;
        if (scopeProvider == null) {
            scopeProvider = ScopeProvider.UNBOUND;
        }
        if (this.eventDisposable != null) {
            this.eventDisposable.dispose();
        }
        // AutoDispose ends the subscription when the scope ends; with UNBOUND it lasts until it is
        // disposed here on the next setPageConfig.
        this.eventDisposable = ((ObservableSubscribeProxy) eventObservable.as(AutoDispose.autoDisposable(scopeProvider))).subscribe(new CaseConsumer(5, new LambdaDispatcher2(this, 4)));
        AppLogger.debug("SinglePicSelectStateChangeCallback", "setPageConfig() called with: materialSelectPageCfg = " + materialSelectPageCfg + ", interactCallback = " + interactCallback);
    }

    @Override // select.state.SelectStateListener
    public void onStart() {
    }

    @Override // select.state.SelectStateListener
    public void onStop() {
    }

    @Override // select.state.SelectStateListener
    public void onSelectStateChange(Item item, boolean selected, List<? extends Item> selectedItemList, boolean reachedMaxCount) {
        AppLogger.debug("SinglePicSelectStateChangeCallback", "onSelectStateChange() called with: item = " + item + ", selected = " + selected + ", selectedItemList = " + selectedItemList + ", reachedMaxCount = " + reachedMaxCount);
        // Only the first selected item is used, and getOrNull returns null for an empty list
        // instead of throwing; the item argument itself is only logged.
        Item item2 = (Item) CollectionsKt.getOrNull(selectedItemList, 0);
        String filePath = item2 != null ? item2.getFilePath() : null;
        Item item3 = (Item) CollectionsKt.getOrNull(selectedItemList, 0);
        Long mediaId = item3 != null ? item3.id : null;
        // An item with no path, an empty path or no id stops here with only a log line, so no
        // preview opens and the listener is not called.
        if (filePath == null || filePath.length() == 0 || mediaId == null) {
            AppLogger.debug("SinglePicSelectStateChangeCallback", "onSelectStateChange(), imagePath is null or empty");
            return;
        }
        // The callback is told about the pick before the preview starts. It is null if
        // setPageConfig has not run yet.
        SelectionToolbar.OnClearListener interactCallback = this.callback;
        if (interactCallback != null) {
            interactCallback.onClear();
        }
        int stable = SingleImagePreviewActivity.$stable;
        // The preview is started from the context current at this moment, not the activity stored
        // by setPageConfig.
        Context context = XYUtilsCenter.getCurrentContext();
        long mediaIdValue = mediaId.longValue();
        Intent intent = new Intent(context, (Class<?>) SingleImagePreviewActivity.class);
        // The preview gets the path and the media id as a long; an item with id 42 sends 42L under
        // extra_media_id.
        intent.putExtra("extra_image_path", filePath);
        intent.putExtra("extra_media_id", mediaIdValue);
        context.startActivity(intent);
    }
}
