/*
 * Supplies a selection page's state listener and style, plus its show, hide and destroy hooks.
 */
package select.api;

import select.state.SelectStateListener;

public interface SelectPageProvider {

    SelectStateListener getSelectView();

    SelectStyle getStyle();

    void onDestroy();

    void onHide();

    void onShow();
}
