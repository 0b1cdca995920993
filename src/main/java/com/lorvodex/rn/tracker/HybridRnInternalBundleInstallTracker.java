/*
 * Reports one React Native bundle install to APM. track() drops this tracker from the shared
 * trackers map by artifactName. It logs the bundle id, version, URL, artifact name and error
 * message, and sends them as measurement data in a FeApmTracker tagged "rnT".
 */
package com.lorvodex.rn.tracker;

import java.util.concurrent.ConcurrentHashMap;

import app.log.AppLogger;

public final class HybridRnInternalBundleInstallTracker {
    /**
     * Shared static registry keyed by artifact name, safe for concurrent access; track() removes
     * this tracker's entry.
     */
    public static final ConcurrentHashMap<String, HybridRnInternalBundleInstallTracker> trackers = new ConcurrentHashMap<>();
    public String bundleId = "";
    public String bundleVersion = "";
    public String bundleUrl = "";
    public String artifactName = "";
    public String errorMessage = "";
    /** How the bundle was installed ("1": copied from the app's built-in assets) and its version. */
    public String installType = "";
    public String version = "";

    public final void track() {
        // Removal comes first, so the entry is gone even if reporting then throws.
        trackers.remove(this.artifactName);
        HybridRnInternalBundleInstallData data = new HybridRnInternalBundleInstallData(this.bundleId, this.bundleVersion, this.bundleUrl, this.artifactName,
                this.errorMessage);
        StringBuilder sb = new StringBuilder();
        sb.append("track: ");
        sb.append(data);
        AppLogger.info("HybridRnInternalBundleInstall", sb.toString());
        String measurementName = data.getMeasurementName();
        FeApmTracker feApmTracker = new FeApmTracker(measurementName);
        FeApmTracker.FeApmCommonFields commonFields = feApmTracker.commonFields;
        commonFields.setContextArtifactName(this.artifactName);
        commonFields.setContextNameTracker("rnT");
        commonFields.setMeasurementData(data);
        FeApmTracker.report(feApmTracker);
    }
}
