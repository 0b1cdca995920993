/*
 * Receives app background and foreground callbacks from XYUtilsCenter and forwards each one to the
 * owning ReactHostManager.
 */
package app.reactnative;

import android.app.Activity;

import com.lorvodex.utils.XYUtilsCenter;

// 将应用前后台切换转发给 ReactHostManager
public final class LifecycleListener implements XYUtilsCenter.AppStatusListener {

    public final ReactHostManager owner;

    public LifecycleListener(ReactHostManager owner) {
        this.owner = owner;
    }

    @Override
    public void onBackground() {
        owner.onBackgroundEvent();
    }

    /**
     * The activity argument is ignored; only the event itself is forwarded.
     */
    @Override
    public void onForeground(Activity activity) {
        owner.onForegroundEvent();
    }
}
