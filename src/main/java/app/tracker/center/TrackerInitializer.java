package app.tracker.center;

import com.google.auto.service.AutoService;

import appcore.AnalyticsSessionInfo;
import registry.ServiceRegistration;
import trackerconfig.TrackerConfig;

/**
 * Starts the user-behaviour tracker with the app: the app's session info goes to the tracker's
 * config (every record's app stamp reads it), then the tracker centre starts taking records on.
 */
@AutoService(ServiceRegistration.class)
public final class TrackerInitializer implements ServiceRegistration {
    @Override
    public void initialize() {
        TrackerConfig.getInstance().provider = new AnalyticsSessionInfo();
        TrackerCenter.getInstance();
    }
}
