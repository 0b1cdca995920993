package com.lorvodex.xhsreactnative.entities;

/**
 * The page a bundle was loaded for, as its chunk downloads report it: the bundle and its version,
 * the page's link and its route.
 */
public final class TrackInfo {
    private final String artifactName;
    private final String contextArtifactVersion;
    private final String contextRoute;
    private final String contextMatchedPath;

    public TrackInfo(String artifactName, String contextArtifactVersion, String contextRoute, String contextMatchedPath) {
        this.artifactName = artifactName;
        this.contextArtifactVersion = contextArtifactVersion;
        this.contextRoute = contextRoute;
        this.contextMatchedPath = contextMatchedPath;
    }

    public String getArtifactName() {
        return artifactName;
    }

    public String getContextArtifactVersion() {
        return contextArtifactVersion;
    }

    public String getContextRoute() {
        return contextRoute;
    }

    public String getContextMatchedPath() {
        return contextMatchedPath;
    }
}
