/*
 * Holder for one cached entry: a timestamp, a lookup key, a MIME type and the payload bytes. The
 * array is stored as passed, not copied.
 */
package app.payload;

public final class CachedItem {

    public CachedItem(long timestamp, String key, String mimeType, byte[] payload) {
        this.timestamp = timestamp;
        this.key = key;
        this.payload = payload;
        this.mimeType = mimeType;
    }

    public final long timestamp;
    public final String key;
    public final byte[] payload;
    public final String mimeType;
}
