package cache.lru;

import android.graphics.Bitmap;

public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int i) {
        super(i);
        // the size is given in megabytes and kept in bytes
        synchronized (this) {
            // Example: 4 becomes 4194304 bytes, while the map built by super still caps entries at
            // 4.
            this.maxSize = ((i * 1024) * 1024);
        }
    }
}
