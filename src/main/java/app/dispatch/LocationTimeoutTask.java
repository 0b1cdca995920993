/*
 * Handles a location lookup that has run too long: it stops the activity's loading animation and,
 * unless a location was already resolved, marks it resolved and opens the search page with the
 * stored start time.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;

import app.log.AppLogger;

/**
 * Runs when locating takes too long and opens the search page without a location.
 */
public final class LocationTimeoutTask implements Runnable {
    public final CampusOnBoardingActivity activity;
    public final long startTime;

    public LocationTimeoutTask(CampusOnBoardingActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        CampusOnBoardingActivity activity = this.activity;
        activity.stopLoadingAnimation();
        // The animation stops even when a location already arrived.
        if (activity.locationResolved) {
            return;
        }
        activity.locationResolved = true;
        AppLogger.error("CampusOnBoardingActivity", "获取位置超时，直接跳转到搜索页面");
        // The second argument is 0 here, while the school-search click passes 1 when a last
        // location is cached.
        activity.jumpToSearchRN(startTime, 0, 1);
    }
}
