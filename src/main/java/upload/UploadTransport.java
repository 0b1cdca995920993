/*
 * Sends a list to a URL suffix and reports an UploadResult.
 */
package upload;

import java.util.ArrayList;

public interface UploadTransport<T> {
    UploadResult upload(ArrayList<T> data, String url);
}
