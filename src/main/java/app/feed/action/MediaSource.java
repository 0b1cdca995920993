/*
 * A media item seen both as a content URI and as a file path.
 */
package app.feed.action;

import android.net.Uri;

public interface MediaSource {
    Uri getContentUri();
    String getPath();
}
