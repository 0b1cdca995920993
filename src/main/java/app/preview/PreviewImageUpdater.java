/*
 * A callback that takes a visibility flag for an image preview item. When the flag is true, it
 * loads the file into a PhotoDraweeView through a Fresco request sized to the recorded width and
 * height. When it is false, it passes the container and metadata back to the holder's bindPhoto.
 * The view, width and height arrive as Ref holders, so invoke reads whatever they hold when it
 * runs, not at construction. Nothing happens unless the view's tag still equals this file's path.
 */
package app.preview;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.soltarex.album.api.data.FileCompat;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.preview.view.PhotoDraweeView;
import com.soltarex.album.preview.view.PreviewImageListener;

import app.imageload.ImageShape;
import app.log.AppLogger;
import app.media.ColorSpaceMapper;
import app.media.FileMetadata;
import app.media.RenderColorSpace;

import java.util.ArrayList;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewImageUpdater implements Function1 {
    public final Uri $fileUri;
    public final FrameLayout $frameContainer;
    public final FileMetadata $imageInfo;
    /**
     * Holds the preview's image view; only a PhotoDraweeView gets a new controller.
     */
    public final ObjectRef $imageView;
    /**
     * Height and width in pixels; if either is 0 or less, resizing is skipped.
     */
    public final IntRef $realHeight;
    public final IntRef $realWidth;
    public final MaterialPreviewAdapterV2.ImagePreviewHolder $this_apply;

    public PreviewImageUpdater(ObjectRef holder, FileMetadata fileInfo, Uri fileUri, MaterialPreviewAdapterV2.ImagePreviewHolder imagePreviewHolder, FrameLayout frameLayout, IntRef widthRef, IntRef heightRef) {
        this.$imageView = holder;
        this.$imageInfo = fileInfo;
        this.$fileUri = fileUri;
        this.$this_apply = imagePreviewHolder;
        this.$frameContainer = frameLayout;
        this.$realWidth = widthRef;
        this.$realHeight = heightRef;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean isVisible = (Boolean) obj;
        // Acts only while the view's tag equals this file's path, so a view whose tag now holds
        // another path is left untouched.
        if (Intrinsics.areEqual((Object) ((ImageView) this.$imageView.element).getTag(), (Object) this.$imageInfo.getFilePath())) {
            // Unboxing here means a null flag throws NullPointerException.
            if (isVisible) {
                ImageShape newDefault = ImageShape.DEFAULT;
                new ArrayList<>();
                FileCompat fileCompat = new FileCompat(this.$imageInfo.getFilePath(), this.$fileUri != null ? this.$fileUri : Uri.EMPTY);
                Object contentView = this.$imageView.element;
                if (!(contentView instanceof PhotoDraweeView)) {
                    contentView = null;
                }
                PhotoDraweeView photoPreview = (PhotoDraweeView) contentView;
                if (photoPreview != null) {
                    Uri imageUri = fileCompat.getUsefulUri();
                    int viewWidth = this.$realWidth.element;
                    int viewHeight = this.$realHeight.element;
                    MaterialPreviewAdapterV2.ImagePreviewHolder imagePreviewHolder = this.$this_apply;
                    String tag = "MaterialPreviewAdapterV2";
                    AppLogger.debug(tag, "setImageWithColorSpace() called with: preview = " + photoPreview + ", uri = " + imageUri + ", width = " + viewWidth + ", height = " + viewHeight);
                    if (imageUri != null) {
                        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
                        // Resizing needs both sizes to be positive. When isBitmapTooLarge accepts
                        // them, computeScaledSize supplies the pair used instead, first as width
                        // and second as height.
                        if (viewWidth > 0 && viewHeight > 0) {
                            if (MaterialPreviewAdapterV2.Companion.isBitmapTooLarge(viewWidth, viewHeight)) {
                                AppLogger.info(tag, "resetBitmapSize called");
                                Pair scaled = MaterialPreviewAdapterV2.Companion.computeScaledSize(viewWidth, viewHeight);
                                viewWidth = ((Number) scaled.getFirst()).intValue();
                                viewHeight = ((Number) scaled.getSecond()).intValue();
                            }
                            builder.setResizeOptions(new ResizeOptions(viewWidth, viewHeight));
                        }
                        // Decoding is requested in the sRGB color space, converted through
                        // ColorSpaceMapper.
                        RenderColorSpace colorSpace = RenderColorSpace.SRGB;
                        builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setColorSpace(ColorSpaceMapper.toColorSpace(colorSpace)).build());
                        ImageRequest imageRequest = builder.build();
                        PipelineDraweeControllerBuilder builderController = Fresco.newDraweeControllerBuilder();
                        // Passing the old controller lets Fresco reuse it for the new request. The
                        // PreviewImageListener built with the holder's adapter receives the load
                        // events.
                        builderController.setOldController(photoPreview.getController());
                        builderController.setControllerListener(new PreviewImageListener(imagePreviewHolder.getAdapter()));
                        builderController.setImageRequest(imageRequest);
                        photoPreview.setController(builderController.build());
                    }
                }
            } else {
                // When the item is not visible, the holder rebinds the photo itself through
                // bindPhoto with the same container and metadata.
                this.$this_apply.bindPhoto(this.$frameContainer, this.$imageInfo);
            }
        }
        return Unit.INSTANCE;
    }
}
