/*
 * Takes a decoded Bitmap and shows it in the PhotoView held by the shared ObjectRef, but only
 * while that view's tag still equals this file's path. On a match, the holder's applyHdrColorMode
 * runs on the view with the bitmap before setImageBitmap, and both sizes are logged. The adapter's
 * firstFrameCallback then runs if one is set. Otherwise the bitmap is dropped and the view is left
 * unchanged. Unit is returned in both cases.
 */
package app.preview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.preview.view.PhotoView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import app.log.AppLogger;
import app.media.FileMetadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import function.Function1;

public final class BitmapLoadCallback implements Function1 {
    public final ObjectRef targetRef;
    public final FileMetadata fileItem;
    public final MaterialPreviewAdapterV2.ImagePreviewHolder holder;
    public final MaterialPreviewAdapterV2 adapter;

    public BitmapLoadCallback(ObjectRef ref, FileMetadata file, MaterialPreviewAdapterV2.ImagePreviewHolder previewHolder, MaterialPreviewAdapterV2 adapter) {
        this.targetRef = ref;
        this.fileItem = file;
        this.holder = previewHolder;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap loadedBitmap = (Bitmap) obj;
        
        // The ref is read at call time, so the check applies to whatever view the ref holds now. A
        // tag naming another file means the view was rebound, and it keeps its current content.
        if (this.targetRef.element instanceof PhotoView && Intrinsics.areEqual(((PhotoView) this.targetRef.element).getTag(), this.fileItem.getFilePath())) {
            ImageView imgView = (ImageView) this.targetRef.element;
            this.holder.applyHdrColorMode(imgView, loadedBitmap);
            ((PhotoView) this.targetRef.element).setImageBitmap(loadedBitmap);

            PhotoView photo = (PhotoView) this.targetRef.element;

            AppLogger.info("MaterialPreviewAdapterV2", "bitmap width is " + loadedBitmap.getWidth() + ", bitmap height is " + loadedBitmap.getHeight());
            AppLogger.info("MaterialPreviewAdapterV2", "preview width is " + ((PhotoView) this.targetRef.element).getWidth() + ", preview height is " + ((PhotoView) this.targetRef.element).getHeight());
            
            Function0<Unit> firstFrameCallback = adapter.firstFrameCallback;
            if (firstFrameCallback != null) {
                firstFrameCallback.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
