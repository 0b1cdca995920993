/*
 * Default selection style, keyed index_style. Each lifecycle hook is empty, and the red dot and
 * auto-select flags are both false. The bottom view is a default material select view built on the
 * currently tracked activity, and each call to createEntryConfig returns a fresh AppHelper.
 */
package select.impl;

import com.soltarex.album.api.data.DisableItemConfig;
import com.soltarex.album.select.bottom.DefaultMaterialSelectBottomView;
import com.lorvodex.utils.XYUtilsCenter;

import app.helper.AppHelper;

import select.api.MaterialSelectView;
import select.api.SelectStyle;

public final class DefaultSelectStyle implements SelectStyle {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSetup() {
        DisableItemConfig disableItemConfig = DisableItemConfig.DEFAULT;
    }

    @Override
    public String getStyleKey() {
        return "index_style";
    }

    @Override
    public Boolean isShowRedDot() {
        return Boolean.valueOf(false);
    }

    @Override
    public Boolean isAutoSelect() {
        return Boolean.valueOf(false);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void release() {
    }

    @Override
    public MaterialSelectView createBottomView() {
        // The activity is looked up from the tracker at call time, so the view binds to whichever
        // activity is current when this runs.
        return new DefaultMaterialSelectBottomView(XYUtilsCenter.getActivityTracker().getCurrentActivity());
    }

    @Override
    public AppHelper createEntryConfig() {
        return new AppHelper();
    }
}
