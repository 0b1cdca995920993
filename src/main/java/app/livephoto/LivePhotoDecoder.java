/*
 * Common contract for live photo decoders: detection, video range decoding, image stream access
 * and release.
 */
package app.livephoto;

import livephoto.LivePhotoBean;

import java.io.InputStream;

public interface LivePhotoDecoder {
    LivePhotoBean decode2();

    boolean isLivePhoto2();

    InputStream openStream();

    void release();
}
