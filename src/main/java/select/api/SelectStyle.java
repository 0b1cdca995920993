/*
 * Style for a selection page: it builds the bottom view and entry config, supplies flags and a
 * key, and receives lifecycle calls.
 */
package select.api;

import app.helper.AppHelper;

public interface SelectStyle {

    MaterialSelectView createBottomView();

    void release();

    Boolean isAutoSelect();

    void onPrepare();

    void onSetup();

    Boolean isShowRedDot();

    void onFinish();

    String getStyleKey();

    void onResume();

    AppHelper createEntryConfig();

}
