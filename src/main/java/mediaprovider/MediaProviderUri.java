/*
 * Holds one content provider URI, parsed once when the class loads.
 */
package mediaprovider;

import android.net.Uri;

public final class MediaProviderUri {
    public static final Uri BASE_URI = Uri.parse("content://com.hihonor.mediadatacenter.provider");
}
