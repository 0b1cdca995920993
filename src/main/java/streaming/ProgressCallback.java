/*
 * Receives download progress counts and read failures from a wrapped response body.
 */
package streaming;

import java.io.IOException;

public interface ProgressCallback {
    void onError(IOException ioException);

    void onProgress(long bytesRead, long contentLength, boolean done);
}
