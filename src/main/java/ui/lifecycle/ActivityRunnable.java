/*
 * Runnable that performs one of two deferred actions on an activity, chosen by mForceRun.
 */
package ui.lifecycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvodex.xhsreactnative.ui.XhsReactTranslucentActivity;
import com.lorvodex.xhstheme.arch.BaseActivity;

/**
 * 方法调用场景转为 Runnable 对象。
 */
public final class ActivityRunnable implements Runnable {

    public final AppCompatActivity mFrom;
    public final int mForceRun;

    public ActivityRunnable(AppCompatActivity from, int forceRun) {
        this.mFrom = from;
        this.mForceRun = forceRun;
    }

    @Override
    public final void run() {
        // A value of 0 runs BaseActivity.runLeftBtnHandle. Any other value casts mFrom to
        // XhsReactTranslucentActivity and removes its shadowView from the root view; the casts
        // throw ClassCastException on an activity of the wrong type.
        switch (this.mForceRun) {
            case 0:
                BaseActivity.runLeftBtnHandle((BaseActivity) this.mFrom);
                return;
            default:
                XhsReactTranslucentActivity act = (XhsReactTranslucentActivity) this.mFrom;
                ViewGroup rootView = act.getRootView();
                View view = act.shadowView;
                if (view != null) {
                    rootView.removeView(view);
                    // Clearing shadowView makes a later run of this branch a no-op.
                    act.shadowView = null;
                }
                return;
        }
    }
}
