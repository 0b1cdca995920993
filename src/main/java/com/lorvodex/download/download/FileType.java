package com.lorvodex.download.download;

/**
 * Where a download is kept: the app's own folder on external storage, or its private external
 * cache or files folder; the sub-path is appended to that base.
 */
public enum FileType {
    EXTERNAL_XHS_DIR(""),
    EXTERNAL_CACHE_PRIVATE(""),
    EXTERNAL_FILE_PRIVATE("");

    private final String filePath;

    FileType(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Every kind listed lies on external storage (StoragePaths resolves the others under files/). */
    public boolean isExternal() {
        return true;
    }
}
