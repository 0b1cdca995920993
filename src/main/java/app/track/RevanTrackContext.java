/*
 * Immutable value describing a tracked artifact by name, matched path, route and version. The
 * no-argument constructor sets all four to empty strings. equals, hashCode and toString cover
 * every field.
 */
package app.track;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;

public final class RevanTrackContext {
    public final String artifactName;
    public final String contextArtifactVersion;
    public final String contextMatchedPath;
    public final String contextRoute;

    public RevanTrackContext() {
        this("", "", "", "");
    }

    /**
     * The parameters come as name, matched path, route, version, which differs from the field
     * declaration order.
     */
    public RevanTrackContext(String artifactName, String contextMatchedPath, String contextRoute, String contextArtifactVersion) {
        this.artifactName = artifactName;
        this.contextMatchedPath = contextMatchedPath;
        this.contextRoute = contextRoute;
        this.contextArtifactVersion = contextArtifactVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RevanTrackContext)) {
            return false;
        }
        RevanTrackContext revanTrackContext = (RevanTrackContext) obj;
        // Fields are compared one by one with null-safe Intrinsics.areEqual, returning false at
        // the first mismatch.
        if (!Intrinsics.areEqual(this.artifactName, revanTrackContext.artifactName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contextMatchedPath, revanTrackContext.contextMatchedPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contextRoute, revanTrackContext.contextRoute)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contextArtifactVersion, revanTrackContext.contextArtifactVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from artifactName's hash times 31 and folds in contextMatchedPath, then
        // contextRoute, through HashStringHelpers.hashString with multiplier 31. It then adds
        // contextArtifactVersion's hash. artifactName and contextArtifactVersion are dereferenced
        // directly, so they must not be null here.
        return this.contextArtifactVersion.hashCode() + HashStringHelpers.hashString(this.contextRoute, HashStringHelpers.hashString(this.contextMatchedPath, this.artifactName.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RevanTrackContextEvent(artifactName=");
        stringBuilder.append(this.artifactName);
        stringBuilder.append(", contextMatchedPath=");
        stringBuilder.append(this.contextMatchedPath);
        stringBuilder.append(", contextRoute=");
        stringBuilder.append(this.contextRoute);
        stringBuilder.append(", contextArtifactVersion=");
        stringBuilder.append(this.contextArtifactVersion);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

}
