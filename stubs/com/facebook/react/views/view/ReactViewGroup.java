// Stand-in for React Native's ReactViewGroup (the engine is not served): the view group of an RN
// <View>. As in React Native, it lays out nothing itself (the RN layout engine places its children).
// The fork's static status callback of the non-blocking container is kept here.
package com.facebook.react.views.view;

import android.content.Context;
import android.view.ViewGroup;

public class ReactViewGroup extends ViewGroup {
    /** The non-blocking container's status callback; the container clears it when it goes. */
    public static Object mReactViewNonBlockStatusCallback;

    public ReactViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
