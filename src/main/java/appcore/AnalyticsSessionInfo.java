/*
 * Answers the tracker's session-info queries with fixed values for app mode (foreground) and
 * network type (mobile), and reads the session and user ids from AccountUtils on each call; clear,
 * getLaunchId and getUserGroupId do nothing.
 */
package appcore;

import app.account.AccountUtils;

import tracker.AppMode;
import tracker.NetworkType;
import trackerconfig.TrackerConfig;

public final class AnalyticsSessionInfo implements TrackerConfig.SessionInfoProvider {
    @Override
    public void clear() {
    }

    @Override
    public AppMode getAppMode() {
        return AppMode.FOREGROUND;
    }

    @Override
    public void getLaunchId() {
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.MOBILE;
    }

    @Override
    public String getSessionId() {
        return AccountUtils.getSession();
    }

    @Override
    public void getUserGroupId() {
    }

    @Override
    public String getUserId() {
        return AccountUtils.getUserId();
    }
}
