/*
 * Runs one of three jobs, chosen by kind, and position means something different in each. Kind 0
 * passes a capture result index to the album picker fragment. Kind 1 chooses light or dark
 * navigation bar styling from a colour. Kind 2 asks for a fresh location when the last fix is
 * older than the refresh window.
 */
package albumselect;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import app.log.AppLogger;
import app.location.LocationInfo2;

import com.soltarex.album.select.core.MaterialSelectFragment;

import lbs.LbsRetryConfig;
import lbs.LbsState;
import lbs.MakeUpRequester;

import location.LocationService;

public final class WindowAppearanceTask implements Runnable {
    public final int kind;
    /**
     * A colour for kind 1, a page number for kind 2, and a zero-based index for kind 0.
     */
    public final int position;
    public final Object target;

    /**
     * Always builds kind 2, the location request.
     */
    public WindowAppearanceTask(int position, MakeUpRequester makeUpRequester) {
        this.kind = 2;
        this.position = position;
        this.target = makeUpRequester;
    }

    public WindowAppearanceTask(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            switch (this.kind) {
                case 1:
                    WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat((Window) this.target, ((Window) this.target).getDecorView());
                    boolean z = true;
                    // Light navigation bars only when the colour's perceived luminance is high enough
                    if (1 - (((Color.blue(this.position) * 0.114d) + ((Color.green(this.position) * 0.587d) + (Color.red(this.position) * 0.299d))) / 255) >= 0.5d) {
                        z = false;
                    }
                    windowInsetsControllerCompat.setAppearanceLightNavigationBars(z);
                    return;
                default: {
                    int page = this.position;
                    MakeUpRequester requester = (MakeUpRequester) this.target;
                    LbsRetryConfig config = LbsState.config;
                    LocationService manager = LbsState.lbsManager;
                    LocationInfo2 latestLocation = manager == null ? null : manager.getLocationInfo();
                    // A missing manager, a missing fix or an invalid fix means no request is made.
                    if (latestLocation != null && latestLocation.isLocationValid()) {
                        long delta = System.currentTimeMillis() - latestLocation.getUpdateTimeMillis();
                        // The fix's age in milliseconds is compared with the window: a fix updated
                        // 60000 ms ago with a 30000 ms window triggers the request, while one
                        // updated 10000 ms ago does not.
                        if (delta >= LbsState.config.getRefreshWindow()) {
                            AppLogger.info("LBS", "makeUpRequestForPage: " + page + ", delta: " + delta);
                            requester.getClass();
                            MakeUpRequester.makeUpRequest();
                        }
                    }
                    return;
                }
            }
        }
        MaterialSelectFragment materialSelectFragment = (MaterialSelectFragment) this.target;
        // Only an attached fragment that is not being removed handles the result, and it receives
        // the index plus one, so 0 becomes 1.
        if (materialSelectFragment.isAdded() && !materialSelectFragment.isRemoving()) {
            materialSelectFragment.handleCaptureResult2(this.position + 1);
        }
    }
}
