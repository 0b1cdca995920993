/*
 * Loads a Bitmap for one URI and emits it, or an error, to a DiagnosticListener, and prefers a
 * copy already held in the main disk cache. subscribe creates the shared factory's main file cache
 * on first use, builds a cache key from the URI and looks up a file resource for that key. When it
 * finds a file, the file is decoded synchronously on the calling thread. Otherwise an image
 * request goes to the Fresco image pipeline, and a BitmapDataSubscriber decodes the delivered
 * bytes, with its callbacks delivered through ImmediateExecutor.INSTANCE.
 */
package image.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cachekey.ImageCacheKey;
import cacheresource.FileResource;

import com.facebook.cache.disk.c_2;
import com.facebook.cache.disk.e;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.i;
import com.facebook.imagepipeline.cache.m;

import executor.ImmediateExecutor;

import java.io.File;

import pipeline.PipelineConfig;
import pipeline.PipelineFactory;

import reactive.JsErrorListener;
import reactiveimpl.EmitterScope;

public final class FrescoBitmapLoader implements JsErrorListener {
    public final Uri uri;
    public final int sampleSize;
    public final Bitmap.Config config;
    public final Object callerContext;

    @Override
    public final void subscribe(EmitterScope.DiagnosticListener emitter) {
        Uri imageUri = this.uri;
        String uriStr = imageUri.toString();

        PipelineFactory factory = PipelineFactory.getInstance();
        // The file cache is built from the main disk cache config only when absent, then stored on
        // the factory and reused by later calls.
        if (factory.mainFileCache == null) {
            PipelineConfig pipelineConfig = factory.config;
            c_2 diskCacheConfig = pipelineConfig.mainDiskCacheConfig;
            factory.mainFileCache = pipelineConfig.fileCacheFactory.create(diskCacheConfig);
        }
        e fileCache = factory.mainFileCache;
        i cacheKeyFactory = Fresco.getImagePipeline().m();
        Uri parsedUri = Uri.parse(uriStr);
        ImageCacheKey cacheKey = ((m) cacheKeyFactory).q(parsedUri);
        FileResource resource;
        File cachedFile;
        // Decode straight from the disk cache when the image is already stored there
        if (fileCache.d(cacheKey) && (resource = fileCache.b(cacheKey)) != null) {
            cachedFile = resource.file;
        } else {
            cachedFile = null;
        }

        int sample = this.sampleSize;
        if (cachedFile != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The bitmap config applies only on this cached-file path, because
            // BitmapDataSubscriber sets nothing but the sample size.
            options.inPreferredConfig = this.config;
            Bitmap bmp = BitmapFactory.decodeFile(cachedFile.toString(), options);
            if (bmp != null) {
                emitter.onNext(bmp);
            } else {
                emitter.onError(new Throwable("FrescoUtil bitmap decode failed"));
            }
        } else {
            com.facebook.imagepipeline.request.a_2 imageRequest = com.facebook.imagepipeline.request.a_2.fromUri(imageUri);
            BitmapDataSubscriber bitmapSubscriber = new BitmapDataSubscriber(emitter, sample);
            Fresco.getImagePipeline().h(imageRequest, this.callerContext).subscribe(bitmapSubscriber, ImmediateExecutor.INSTANCE);
        }
    }

    public FrescoBitmapLoader(Uri uri, Bitmap.Config config, Object callerContext) {
        this.uri = uri;
        // The sample size is fixed at 1, so both decode paths produce a full-resolution bitmap.
        sampleSize = 1;
        this.config = config;
        this.callerContext = callerContext;
    }
}
