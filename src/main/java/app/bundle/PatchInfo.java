package app.bundle;

/**
 * The diff patch of a bundle update: where to download it and its MD5.
 */
public final class PatchInfo {
    private final String patchDownloadUrl;
    private final String patchMd5;

    public PatchInfo(String patchDownloadUrl, String patchMd5) {
        this.patchDownloadUrl = patchDownloadUrl;
        this.patchMd5 = patchMd5;
    }

    public String getPatchDownloadUrl() {
        return patchDownloadUrl;
    }

    public String getPatchMd5() {
        return patchMd5;
    }
}
