/*
 * Value object made of six string fields that describe a hybrid page frame, all defaulting to the
 * empty string. equals, hashCode and toString each use every field in the same order, from
 * artifactName through route. The fields are public and can be changed, so an instance must not be
 * changed while it is a key in a hashed collection.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HybridFrameMonitorField {

    public String artifactName = "";

    public String artifactVersion = "";

    public String pageSessionId = "";

    public String sdkSessionId = "";

    public String matchedPath = "";

    public String route = "";

    /**
     * Delegates to the int constructor, so both constructors leave every field at its empty
     * default.
     */
    public HybridFrameMonitorField() {
        this(0);
    }

    public HybridFrameMonitorField(int i) {
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so fields set to null still compare without
     * throwing.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HybridFrameMonitorField)) {
            return false;
        }
        HybridFrameMonitorField hybridFrameMonitorField = (HybridFrameMonitorField) obj;
        if (!Intrinsics.areEqual(this.artifactName, hybridFrameMonitorField.artifactName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artifactVersion, hybridFrameMonitorField.artifactVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageSessionId, hybridFrameMonitorField.pageSessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sdkSessionId, hybridFrameMonitorField.sdkSessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matchedPath, hybridFrameMonitorField.matchedPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.route, hybridFrameMonitorField.route)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Running hash h = artifactName.hashCode() * 31, then for each middle field h =
        // (field.hashCode() + h) * 31, and route's hash is added last without a multiply; every
        // field must be non-null here.
        return this.route.hashCode() + HashStringHelpers.hashString(this.matchedPath, HashStringHelpers.hashString(this.sdkSessionId, HashStringHelpers.hashString(this.pageSessionId, HashStringHelpers.hashString(this.artifactVersion, this.artifactName.hashCode() * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Route comes last, then the closing parenthesis.
        return new StringBuilder("HybridFrameMonitorField(artifactName=").append(this.artifactName)
                .append(", artifactVersion=").append(this.artifactVersion)
                .append(", pageSessionId=").append(this.pageSessionId)
                .append(", sdkSessionId=").append(this.sdkSessionId)
                .append(", matchedPath=").append(this.matchedPath)
                .append(", route=").append(this.route).append(')').toString();
    }
}
