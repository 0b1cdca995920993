/*
 * Reacts to SmartTouchLayout hide and show requests by fading MaterialPreviewActivity's title,
 * bottom strip and, for post sources, page indicator. It then passes the matching flag to
 * setLivePhotoPlaying and posts a ToggleEvent on RxBus. Touch down and up are ignored.
 */
package com.soltarex.album.preview.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.select.MaterialSelectState;

import app.events2.ToggleEvent;
import app.media.ItemCache;
import app.ui.anim.ViewAnimations;

import eventbus.RxBus;

import java.util.Collection;

/**
 * Delegates hide/show state notifications from SmartTouchLayout
 * to MaterialPreviewActivity for control visibility management.
 */
public final class TouchLayoutCallback implements SmartTouchLayout.Callback {

    public final MaterialPreviewActivity activity;

    public TouchLayoutCallback(MaterialPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void hideControls() {
        MaterialPreviewActivity hostActivity = activity;
        RelativeLayout titleLayout = hostActivity.titleLayout;
        if (null != titleLayout) {
            ViewAnimations.hideOrGone(titleLayout, false, 0L, 7);
        }
        MaterialPreviewBottomView bottomView = hostActivity.bottomView;
        if (null != bottomView) {
            ViewAnimations.hideOrGone(bottomView, false, 0L, 7);
        }
        if (hostActivity.isPostSource()) {
            TextView pageIndicator = hostActivity.pageIndicator;
            if (null != pageIndicator) {
                ViewAnimations.hideOrGone(pageIndicator, false, 0L, 7);
            }
        }
        RecyclerView recyclerView = hostActivity.recyclerView;
        RecyclerView.LayoutManager lm = recyclerView != null ? recyclerView.getLayoutManager() : null;
        boolean isLinear = lm instanceof LinearLayoutManager;
        boolean se = false;
        // Hiding passes false, and showControls passes true.
        MaterialPreviewActivity.setLivePhotoPlaying(hostActivity, se);
        // The ToggleEvent is posted after the views start hiding and carries false, matching the
        // hidden state.
        RxBus.post(new ToggleEvent(false));
    }

    @Override
    public void showControls() {
        MaterialPreviewActivity hostActivity = activity;
        RelativeLayout titleLayout = hostActivity.titleLayout;
        if (null != titleLayout) {
            ViewAnimations.show(titleLayout);
        }
        boolean showBottom = false;
        ItemCache picker;
        Collection currentCollection;
        // The bottom strip reappears only in optPreview mode with a non-null picker holding at
        // least one item; otherwise it stays as hideControls left it.
        if (hostActivity.optPreview && ((picker = MaterialSelectState.picker) != null) && (currentCollection = picker.items) != null && !currentCollection.isEmpty()) {
            showBottom = true;
        }
        if (showBottom) {
            MaterialPreviewBottomView bottomView = hostActivity.bottomView;
            if (null != bottomView) {
                ViewAnimations.show(bottomView);
            }
        }
        // The same isPostSource check as in hideControls, so the page indicator is only ever
        // toggled for post sources.
        if (hostActivity.isPostSource()) {
            TextView pageIndicator = hostActivity.pageIndicator;
            if (null != pageIndicator) {
                ViewAnimations.show(pageIndicator);
            }
        }
        boolean isTouch = true;
        MaterialPreviewActivity.setLivePhotoPlaying(hostActivity, isTouch);
        RxBus.post(new ToggleEvent(true));
    }
}
