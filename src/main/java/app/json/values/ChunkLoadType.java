/*
 * PREFETCH and PRELOAD make ChunkDownloader skip waiting on chunk dependencies.
 */
package app.json.values;

public enum ChunkLoadType {
    PREFETCH,
    PRELOAD,
    USED
}
