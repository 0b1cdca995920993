package app.media;

/**
 * Read-only view of a media file's duration, media type, MediaStore id and path.
 */
public interface FileMetadata {
    long getDuration();
    int getMediaType();
    long getMediaId();
    String getFilePath();
}
