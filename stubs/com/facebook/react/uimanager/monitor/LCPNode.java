// Stand-in for the React Native fork's LCP node (the engine is not served): the view the monitor
// picked as the largest contentful paint, handed to the node callback.
package com.facebook.react.uimanager.monitor;

import android.view.View;

public class LCPNode {
    private final View view;

    public LCPNode(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
