/*
 * Computes the preview size for a file and emits whether a full-resolution load should follow. The
 * image size is read using the given URI, or Uri.EMPTY when it is null. The width is capped at the
 * screen width and the height scaled by the same factor, and both are written into IntRef holders
 * shared with the caller. One Boolean is emitted, then completion.
 */
package app.preview;

import android.widget.FrameLayout;

import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.imageload.RotatedImageSize;
import app.log.AppLogger;
import app.media.FileMetadata;
import kotlin.jvm.internal.Ref.IntRef;

public final class ThumbnailSizer implements ObservableOnSubscribe<Boolean> {
    public final FileMetadata fileItem;
    public final android.net.Uri uri;
    public final IntRef widthHolder;
    public final FrameLayout container;
    public final IntRef heightHolder;
    public final MaterialPreviewAdapterV2.ImagePreviewHolder holder;

    public ThumbnailSizer(FileMetadata fileItem, android.net.Uri uri, IntRef widthHolder, FrameLayout container, IntRef heightHolder, MaterialPreviewAdapterV2.ImagePreviewHolder imagePreviewHolder) {
        this.fileItem = fileItem;
        this.uri = uri;
        this.widthHolder = widthHolder;
        this.container = container;
        this.heightHolder = heightHolder;
        this.holder = imagePreviewHolder;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        String filePath = this.fileItem.getFilePath();
        android.net.Uri tempUri = this.uri;
        if (tempUri == null) {
            tempUri = android.net.Uri.EMPTY;
        }

        RotatedImageSize imageSize = ImageFileUtils.getImageSize(filePath, tempUri);
        int imgWidth = imageSize.rotatedWidth;
        int imgHeight = imageSize.rotatedHeight;
        
        AppLogger.info("MaterialPreviewAdapterV2", "ori imageSize w:" + imgWidth + " h:" + imgHeight);

        int containerWidth = com.lorvodex.utils.core.ScreenUtils.getScreenWidth(this.container.getContext());
        // Smaller images keep their size: 800x600 on a 1080-wide screen stays 800x600, while
        // 4000x3000 becomes 1080x810.
        int targetWidth = Math.min(containerWidth, imgWidth);
        this.widthHolder.element = targetWidth;
        this.heightHolder.element = (imgHeight * targetWidth) / imgWidth;

        // The check uses the original image size, passed height first, not the capped target size.
        // A size the check rejects yields false.
        boolean shouldLoadHighRes = !MaterialPreviewAdapterV2.Companion.isBitmapTooLarge(imgHeight, imgWidth);
        emitter.onNext(shouldLoadHighRes);
        emitter.onComplete();
    }
}
