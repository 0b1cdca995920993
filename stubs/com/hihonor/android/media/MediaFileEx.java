package com.hihonor.android.media;

/**
 * Stand-in for Honor's media-file extension (com.hihonor.android.media, not served): the app only
 * looks its setVideoRotation methods up by reflection, and without Honor's framework there are none.
 */
public final class MediaFileEx {
}
