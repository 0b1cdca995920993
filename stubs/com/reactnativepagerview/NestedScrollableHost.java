// Stand-in for react-native-pager-view's NestedScrollableHost (an npm library, not served): the frame
// that holds the pager of an RN <PagerView>; it notes once the initial page has been set.
package com.reactnativepagerview;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollableHost extends FrameLayout {
    private boolean didSetInitialIndex;

    public NestedScrollableHost(Context context) {
        super(context);
    }

    public boolean getDidSetInitialIndex() {
        return didSetInitialIndex;
    }

    public void setDidSetInitialIndex(boolean value) {
        didSetInitialIndex = value;
    }
}
