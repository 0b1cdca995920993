package com.lorvodex.utils.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Close helpers of the in-house utils library.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
