package singleimage;

import app.monitor.MiscUtils;

import select.api.SelectPageProvider;
import select.api.SelectStyle;
import select.state.SelectStateListener;

/**
 * The "single" picker tab's page (SingleImageProvider.createPageProvider; the tree names it by the
 * shrinker's merged class com.facebook.imagepipeline.cache.m): a pick goes to SinglePicSelectCallback,
 * which opens the single-image confirm page, and the page has the avatar tab's style (no bottom
 * bar, no auto-select), as a one-image pick has no selection to gather.
 */
public final class SingleImagePageProvider implements SelectPageProvider {
    @Override
    public SelectStateListener getSelectView() {
        return new SinglePicSelectCallback();
    }

    @Override
    public SelectStyle getStyle() {
        return new MiscUtils();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
}
