/*
 * Reports a React Native page load. track() sends the schema version, bundle id and bundle version
 * as measurement data, with artifact name, artifact version, route and matched path as
 * FeApmTracker context fields.
 */
package com.lorvodex.rn.tracker;

public final class ReactNativeLoadTracker {
    /**
     * Defaults to "1".
     */
    public String schemaVersion = "1";
    public String bundleId = "";
    public String bundleVersion = "";
    public String artifactName = "";
    public String artifactVersion = "";
    public String route = "";
    public String matchedPath = "";

    public final void track() {
        ReactNativeLoadTrackData data = new ReactNativeLoadTrackData(this.schemaVersion, this.bundleId, this.bundleVersion);
        String measurementName = data.getMeasurementName();
        FeApmTracker feApmTracker = new FeApmTracker(measurementName);
        FeApmTracker.FeApmCommonFields commonFields = feApmTracker.commonFields;
        commonFields.setContextArtifactName(this.artifactName);
        commonFields.setContextArtifactVersion(this.artifactVersion);
        commonFields.setContextRoute(this.route);
        commonFields.setContextMatchedPath(this.matchedPath);
        commonFields.setMeasurementData(data);
        FeApmTracker.report(feApmTracker);
    }
}
