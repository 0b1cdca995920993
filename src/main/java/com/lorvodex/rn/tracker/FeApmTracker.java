package com.lorvodex.rn.tracker;

import app.log.AppLogger;
import app.log.BusinessType;

/**
 * One front-end APM measurement of a hybrid (RN or web) page: its name, the page it is about
 * (artifact, version, route, matched path, sessions, tracker name) and the measured data. report()
 * hands it to the log; the APM collector is the maker's server.
 */
public final class FeApmTracker {

    /** What every measurement says about its page. */
    public static final class FeApmCommonFields {
        private String contextArtifactName = "";
        private String contextArtifactVersion = "";
        private String contextRoute = "";
        private String contextMatchedPath = "";
        private String contextNameTracker = "";
        private String contextPageSessionId = "";
        private String contextSdkSessionId = "";
        private Object measurementData;

        public void setContextArtifactName(String value) {
            contextArtifactName = value;
        }

        public void setContextArtifactVersion(String value) {
            contextArtifactVersion = value;
        }

        public void setContextRoute(String value) {
            contextRoute = value;
        }

        public void setContextMatchedPath(String value) {
            contextMatchedPath = value;
        }

        public void setContextNameTracker(String value) {
            contextNameTracker = value;
        }

        public void setContextPageSessionId(String value) {
            contextPageSessionId = value;
        }

        public void setContextSdkSessionId(String value) {
            contextSdkSessionId = value;
        }

        public void setMeasurementData(Object value) {
            measurementData = value;
        }

        @Override
        public String toString() {
            return "artifact=" + contextArtifactName + "@" + contextArtifactVersion + " route=" + contextRoute
                    + " matchedPath=" + contextMatchedPath + " tracker=" + contextNameTracker
                    + " pageSession=" + contextPageSessionId + " sdkSession=" + contextSdkSessionId
                    + " data=" + measurementData;
        }
    }

    public final String measurementName;
    public final FeApmCommonFields commonFields = new FeApmCommonFields();

    public FeApmTracker(String measurementName) {
        this.measurementName = measurementName;
    }

    public static void report(FeApmTracker tracker) {
        AppLogger.info(BusinessType.RN_LOG, "FeApmTracker", tracker.measurementName + " " + tracker.commonFields);
    }
}
