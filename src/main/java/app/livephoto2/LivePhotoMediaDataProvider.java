package app.livephoto2;

import java.util.List;

/**
 * Data provider interface for LivePhoto components
 */
public interface LivePhotoMediaDataProvider {
    /**
     * Get list of media data for LivePhoto components
     */
    List<LivePhotoMediaData> getMediaDataList();
}
