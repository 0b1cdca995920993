package app.feed.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import bitmap.cache.BitmapSizeCalculator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.soltarex.album.preview.view.MaterialPreviewActivity;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;

import threadpool.ThreadPools;

public final class BitmapLoader {
    public final Context context;
    public final BitmapSizeCalculator cache;

    public BitmapLoader(MaterialPreviewActivity materialPreviewActivity, BitmapSizeCalculator bitmapSizeCalculator) {
        this.context = materialPreviewActivity;
        this.cache = bitmapSizeCalculator;
    }

    /**
     * Always loads from the source's file path, never its content URI, resized to resizeOptions.
     */
    public final void loadBitmap(MediaSource mediaSource, m4.e resizeOptions, Function1<? super Bitmap, Unit> onSuccess, Function1<? super Throwable, Unit> onFailure) {
        m4.b_2 defaultOptions = m4.b_2.f;
        m4.c_2 optionsBuilder = new m4.c_2<>();
        optionsBuilder.e = true;
        m4.b_2 decodeOptions = new m4.b_2(optionsBuilder);
        Uri imageUri = Uri.fromFile(new File(mediaSource.getPath()));
        ImageRequestBuilder imageRequest = ImageRequestBuilder.c(imageUri);
        imageRequest.c = resizeOptions;
        imageRequest.e = decodeOptions;
        com.facebook.imagepipeline.request.a_2 request = imageRequest.a();
        BitmapLoadCallback callback = new BitmapLoadCallback(onSuccess, onFailure);
        // The context is passed as the caller context. Results are delivered on the callback
        // executor through BitmapLoadCallback.
        Fresco.getImagePipeline().d(request, this.context).d(callback, ThreadPools.callbackExecutor);
    }
}
