package com.lorvodex.xhsreactnative.entities;

import java.util.Map;

/**
 * A bundle's remote chunks: each chunk by its id, and the ids to download as soon as the bundle
 * is loaded.
 */
public final class ReactChunk {
    private Map<String, ReactChunkInfo> chunks;
    private Integer[] preload;

    public Map<String, ReactChunkInfo> getChunks() {
        return chunks;
    }

    public Integer[] getPreload() {
        return preload;
    }
}
