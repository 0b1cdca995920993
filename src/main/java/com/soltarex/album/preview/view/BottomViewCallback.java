/*
 * Handles the preview bottom strip's reorder, delete, click and next actions for
 * MaterialPreviewActivity. The reorder and delete actions change the shared
 * MaterialSelectState.picker list first and then refresh the activity's select index and bottom
 * view, so the strip and the list stay in step. When the picker is null they do nothing. A click
 * scrolls the pager to the item and shows its picker position; next may report a tracking event
 * and then confirms the cached selection.
 */
package com.soltarex.album.preview.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import album.select.MaterialSelectState;

import app.log.AppLogger;
import app.media.ItemCache;
import app.media.ItemSelection;
import app.ui.anim.ViewAnimations;

import bitmap.cache.BitmapSizeCalculator;

import eventbus.RxBus;

import red.data.platform.tracker_lite.TrackLite;

import kotlin.jvm.internal.Intrinsics;

import scroll.ItemScroller;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import widgets.toast.ToastDispatcher;

import com.soltarex.album.R;
import com.soltarex.album.api.data.Item;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

public final class BottomViewCallback implements MaterialPreviewBottomView.BottomActionListener {

    public final MaterialPreviewActivity activity;

    public BottomViewCallback(MaterialPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the item by removing it and reinserting it at toIndex. For [A,B,C] with 0 to 2:
     * removing A gives [B,C], and adding at 2 gives [B,C,A]. fromIndex must be a valid index and
     * toIndex at most the size after removal, or LinkedList throws IndexOutOfBoundsException.
     */
    @Override
    public void onItemMoved(int fromIndex, int toIndex) {
        ItemCache picker = MaterialSelectState.picker;
        if (null == picker) {
            return;
        }
        LinkedList<Item> items = picker.items;
        Item item = items.get(fromIndex);
        items.remove(item);
        items.add(toIndex, item);
        WeakReference<BitmapSizeCalculator> reference = MaterialPreviewActivity.callbackRef;
        activity.updateSelectIndex(activity.getSnapPosition());
        MaterialPreviewBottomView bottomView = activity.bottomView;
        if (null != bottomView) {
            // The view is moved after the list so its adapter animation matches the data already
            // reordered.
            bottomView.moveItem(fromIndex, toIndex);
        }
    }

    @Override
    public void onItemDeleted(Item item) {
        ItemCache picker = MaterialSelectState.picker;
        if (null == picker) {
            return;
        }
        WeakReference<BitmapSizeCalculator> reference = MaterialPreviewActivity.callbackRef;
        // Read before removal, so the posted ItemSelection reports whether the picker was full
        // before this item left it.
        boolean fullFlag = picker.isFull();
        picker.removeItem(item);
        picker.removeItemAndReindex(item);
        activity.updateSelectIndex(activity.getSnapPosition());
        activity.refreshBottomView(picker);
        RxBus.post(new ItemSelection(item, fullFlag, false));
        // The next button is re-evaluated only once the selection state is initialized.
        if (MaterialSelectState.initialized) {
            activity.updateNextButtonVisibility(picker);
        }
    }

    /**
     * indexOf returns -1 when the item is not in the adapter's list. In that case a toast names
     * the one supported media type for "video" or "photo", and any other dataType shows nothing.
     */
    @Override
    public void onItemClick(Item item) {
        MaterialPreviewAdapterV2 adapterV2 = activity.adapter;
        final int indexOf = adapterV2.getItems().indexOf(item);
        if (indexOf >= 0) {
            Runnable itemsScroller = new ItemScroller(indexOf, activity, 1, item);
            View recyclerView = activity.recyclerView;
            if (null != recyclerView) {
                // Posting queues the scroll on the view's message queue instead of running it at
                // once; when recyclerView is null, no scroll happens.
                recyclerView.post(itemsScroller);
            }
            ItemCache itemCache = MaterialSelectState.picker;
            if (null != itemCache) {
                // The position shown comes from the picker's selection, not from the adapter index
                // used for scrolling.
                int clickIndex = itemCache.getItemPosition(item);
                AppLogger.info("MaterialPreviewActivity", "clickIndex is " + clickIndex);
                TextView textView = activity.indexText;
                if (null != textView) {
                    textView.setText(String.valueOf(clickIndex));
                }
                if (null != textView) {
                    ViewAnimations.show(textView);
                }
                ImageView imageView = activity.selectIcon;
                if (null != imageView) {
                    ViewAnimations.hideOrGone(imageView, false, 0L, 7);
                }
            }
        } else if (indexOf == -1) {
            if (Intrinsics.areEqual(activity.dataType, "video")) {
                ToastDispatcher.showResource(R.string.capa_only_support_preview_video);
            } else if (Intrinsics.areEqual(activity.dataType, "photo")) {
                ToastDispatcher.showResource(R.string.capa_only_support_preview_photo);
            }
        }
    }

    @Override
    public void onGoNextClick() {
        MaterialPreviewActivity mpa = this.activity;
        WeakReference<BitmapSizeCalculator> atomicRef = MaterialPreviewActivity.callbackRef;
        String pageType = mpa.getSelectPageCfg().getPageType();
        if (Intrinsics.areEqual(pageType, "comment")) {
            // Report the click on the use-photo button of the comment page
            TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
            Tracker tracker = TrackerFactory.getTracker();
            HashMap params = new HashMap<>();
            // The event is built and handed to the tracker while holding the tracker's monitor.
            synchronized (tracker) {
                TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.source = source;
                trackEvent.pointId = 89656;
                trackEvent.extra = null;
                trackEvent.elementName = "feed_use_photo_button";
                trackEvent.action = trackAction;
                trackEvent.params = params;
                tracker.track(trackEvent);
            }
        }
        // This runs for every page type, whether or not the comment-page event was reported.
        MaterialPreviewActivity.confirmCachedSelection(mpa);
    }
}
