package app.bundle;

/**
 * One RN bundle as the app knows it: its resource type (the bundle's name, "hammer-app" for the
 * shared base bundle), where it is downloaded from and its MD5, its version, when it may update
 * ("wifi" or "always"), its file name, whether the update is forced, whether it may change at run
 * time (dynamic), and the diff patch that updates it, if any. buildIn marks a bundle shipped in the
 * app's assets (is7z: unpacked from its 7z archive there); branchName the branch a developer bundle was
 * built from.
 */
public final class BundleInfo {
    private final String resourceType;
    private final String downloadLink;
    private final String hashValue;
    private String version;
    private final String updateWhen;
    private final String fileName;
    private final boolean force;
    private Boolean buildIn;
    private Boolean is7z;
    private String branchName;
    private final Boolean dynamic;
    private final PatchInfo patchInfo;

    public BundleInfo(String resourceType, String downloadLink, String hashValue, String version, String updateWhen,
                      String fileName, boolean force, Boolean dynamic, PatchInfo patchInfo) {
        this.resourceType = resourceType;
        this.downloadLink = downloadLink;
        this.hashValue = hashValue;
        this.version = version;
        this.updateWhen = updateWhen;
        this.fileName = fileName;
        this.force = force;
        this.dynamic = dynamic;
        this.patchInfo = patchInfo;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getHashValue() {
        return hashValue;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateWhen() {
        return updateWhen;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean getForce() {
        return force;
    }

    public Boolean getBuildIn() {
        return buildIn;
    }

    public void setBuildIn(Boolean buildIn) {
        this.buildIn = buildIn;
    }

    public void set7z(Boolean is7z) {
        this.is7z = is7z;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Boolean isDynamic() {
        return dynamic;
    }

    public PatchInfo getPatchInfo() {
        return patchInfo;
    }
}
