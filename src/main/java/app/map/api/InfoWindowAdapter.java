package app.map.api;

import android.view.View;

import redmap.adapter.MarkerAdapter;

/**
 * 信息窗口适配器接口。
 */
public interface InfoWindowAdapter {
    /**
     * Hides the window whose view came from getInfoWindowView.
     */
    void hideInfoWindow();

    /**
     * 返回信息窗口的视图。
     *
     * @param marker 对应的地图标记。
     * @return 用于显示信息窗口内容的视图。
     */
    View getInfoWindowView(MarkerAdapter marker);
}
