package com.lorvodex.xhsreactnative.entities;

/**
 * A bundle's manifest.json: the MD5 of its main bundle file, its remote chunks, and (set by the
 * app, not read from the file) the page it was loaded for, which the chunk downloads report with.
 */
public final class ReactManifest {
    private String mainBundleMd5;
    private ReactChunk remote;
    private transient TrackInfo trackInfo;

    public String getMainBundleMd5() {
        return mainBundleMd5;
    }

    public ReactChunk getRemote() {
        return remote;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }
}
