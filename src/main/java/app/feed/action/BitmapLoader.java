/*
 * Fetches a decoded bitmap through the Fresco image pipeline from a media source's file path,
 * resized by the caller's options, and reports the result through BitmapLoadCallback. Fresco runs
 * those callbacks on the shared thread pool executor, not on the main thread, so callers that
 * update views must switch threads themselves.
 */
package app.feed.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import bitmap.cache.BitmapSizeCalculator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.soltarex.album.preview.view.MaterialPreviewActivity;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;

import threadpool.ThreadPools;

public final class BitmapLoader {
    public final Context context;
    public final BitmapSizeCalculator cache;

    /**
     * The activity is kept as the context and is passed to Fresco as the caller context of each
     * request.
     */
    public BitmapLoader(MaterialPreviewActivity materialPreviewActivity, BitmapSizeCalculator bitmapSizeCalculator) {
        this.context = materialPreviewActivity;
        this.cache = bitmapSizeCalculator;
    }

    public final void loadBitmap(MediaSource mediaSource, ResizeOptions resizeOptions, Function1<? super Bitmap, Unit> onSuccess, Function1<? super Throwable, Unit> onFailure) {
        // A video's preview frame is decoded.
        ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder<>().setDecodePreviewFrame(true).build();
        // getPath() must give a local file path, since it is turned into a file URI.
        Uri imageUri = Uri.fromFile(new File(mediaSource.getPath()));
        ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri);
        imageRequest.setResizeOptions(resizeOptions);
        imageRequest.setImageDecodeOptions(decodeOptions);
        ImageRequest request = imageRequest.build();
        BitmapLoadCallback callback = new BitmapLoadCallback(onSuccess, onFailure);
        // The fetch is asynchronous, so loadBitmap returns before either callback runs.
        Fresco.getImagePipeline().fetchDecodedImage(request, this.context).subscribe(callback, ThreadPools.SHARED_EXECUTOR);
    }
}
