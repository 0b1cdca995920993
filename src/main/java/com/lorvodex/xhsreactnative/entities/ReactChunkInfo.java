package com.lorvodex.xhsreactnative.entities;

/**
 * One remote chunk of a bundle: its id, where it is downloaded from, the hash of its content, and
 * the ids of the chunks it needs first.
 */
public final class ReactChunkInfo {
    private int segmentId;
    private String source;
    private String contentHash;
    private int[] dependencies = new int[0];

    public int getSegmentId() {
        return segmentId;
    }

    public String getSource() {
        return source;
    }

    public String getContentHash() {
        return contentHash;
    }

    public int[] getDependencies() {
        return dependencies;
    }
}
