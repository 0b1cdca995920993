package select.impl;

import select.api.SelectPageProvider;
import select.state.SelectStateListener;
import select.api.SelectStyle;

/**
 * The "default" picker tab's page (DefaultSelectTabProvider): the post picker's selection listener
 * and the default style with its bottom bar. Each call hands out new instances.
 */
public final class DefaultSelectPageProvider implements SelectPageProvider {
    @Override
    public SelectStateListener getSelectView() {
        return new PublishPicSelectState();
    }

    @Override
    public SelectStyle getStyle() {
        return new DefaultSelectStyle();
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
