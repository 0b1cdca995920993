/*
 * Decodes encoded image bytes delivered by an image data source into a Bitmap at a fixed sample
 * size, then passes the bitmap or an error to a consumer. The constructor accepts only an
 * EmitterScope.DiagnosticListener, so the casts in both callbacks hold for any instance built
 * through it. A successful result wraps the pooled buffer in a stream for BitmapFactory, and both
 * the stream and the buffer reference are released afterwards.
 */
package image.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.helper.PooledByteBufferInputStream;

import com.facebook.common.memory.PooledByteBuffer;

import datasource.ImageDataSource;
import datasource.ImageDataSubscriber;

import com.facebook.common.references.CloseableReference;

import prefetch.cache.IoUtils;

import reactive.ActivityCallback;
import reactiveimpl.EmitterScope;

public final class BitmapDataSubscriber extends ImageDataSubscriber<CloseableReference<PooledByteBuffer>> {
    public final int sampleSize;
    public final ActivityCallback<Bitmap> consumer;

    @Override
    public final void onFailureImpl(ImageDataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // When the source reports no cause, a generic Throwable takes its place, so the consumer
        // never receives a null error.
        Throwable th = dataSource.getFailureCause();
        if (th == null) {
            th = new Throwable("FrescoUtil fetch image failed");
        }
        ((EmitterScope.DiagnosticListener) consumer).onError(th);
    }

    @Override
    public final void onNewResultImpl(ImageDataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // A result is read only once the source has finished, so an unfinished or empty update
        // reaches the consumer as a decode error rather than as a bitmap.
        CloseableReference<PooledByteBuffer> ref = dataSource.isFinished() ? dataSource.getResult() : null;
        if (ref == null) {
            Throwable th = new Throwable("FrescoUtil bitmap decode failed");
            ((EmitterScope.DiagnosticListener) consumer).onError(th);
            return;
        }

        PooledByteBufferInputStream ins = new PooledByteBufferInputStream(ref.get());
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes half the width and half the height, and 1 decodes at full
            // size.
            options.inSampleSize = sampleSize;
            Bitmap bmp2 = BitmapFactory.decodeStream(ins, null, options);
            // decodeStream returns null when the bytes cannot be decoded.
            if (bmp2 == null) {
                Throwable th = new Throwable("FrescoUtil bitmap decode failed");
                ((EmitterScope.DiagnosticListener) consumer).onError(th);
            } else {
                ((EmitterScope.DiagnosticListener) consumer).onNext(bmp2);
            }
        } finally {
            // Runs even when decoding throws, so the stream and reference are always closed.
            IoUtils.safeClose(ins);
            CloseableReference.closeSafely(ref);
        }
    }

    public BitmapDataSubscriber(EmitterScope.DiagnosticListener consumer, int sampleSize) {
        this.consumer = consumer;
        this.sampleSize = sampleSize;
    }
}
