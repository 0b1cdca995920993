/*
 * Routes a touch to one of two handlers chosen by the kind given at construction: kind 0 returns
 * SearchView.i's verdict for the event and view, and every other kind returns true, consuming the
 * touch.
 */
package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

public final class b_2 implements View.OnTouchListener {
    // Selects which touch action to run.
    public final int d;

    public b_2(int kind) {
        d = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (d) {
            case 0:
                return SearchView.i(event, view);
            default:
                boolean isRecreating = XhsReactActivity.isRecreating;
                return true;
        }
    }
}
