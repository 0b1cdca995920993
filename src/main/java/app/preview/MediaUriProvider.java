package app.preview;

import app.feed.action.MediaSource;
import app.media.FileMetadata;

public final class MediaUriProvider implements MediaSource {
    public final FileMetadata fileItem;

    public MediaUriProvider(FileMetadata fileMetadata) {
        this.fileItem = fileMetadata;
    }

    /**
     * Builds a MediaStore URI on the external volume, using the value of getMediaId as the row
     * id.
     */
    @Override
    public final android.net.Uri getContentUri() {
        FileMetadata metadata = this.fileItem;
        long mediaId = metadata.getMediaId();
        // A getMediaType value of 1 selects the video collection. Any other value selects images.
        boolean isVideo = metadata.getMediaType() == 1;
        android.net.Uri resultUri;
        if (isVideo) {
            android.net.Uri baseUri = android.provider.MediaStore.Video.Media.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL);
            resultUri = android.content.ContentUris.withAppendedId(baseUri, mediaId);
        } else {
            android.net.Uri baseUri = android.provider.MediaStore.Images.Media.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL);
            resultUri = android.content.ContentUris.withAppendedId(baseUri, mediaId);
        }
        return resultUri;
    }

    @Override
    public final String getPath() {
        return this.fileItem.getFilePath();
    }
}
