/*
 * Wraps another PlatformDecoder and only limits how many decodes run at once; the delegate does
 * all the decoding. Each of the four decode methods ends in one of the two color-space forms.
 * Those forms take a permit before calling the delegate and give it back in finally, so a decode
 * that throws still frees its permit.
 */
package image.heif;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.util.concurrent.Semaphore;

/**
 * The HEIF path's platform decoder (FormatSwitchingImageDecoder): the pipeline's own platform
 * decoder, with at most threadCount HEIF decodes at a time (0 or less: no limit).
 */
public final class CustomPlatformDecoder implements PlatformDecoder {
    public final PlatformDecoder delegate;
    public final BitmapPool bitmapPool;
    private final Semaphore permits;

    public CustomPlatformDecoder(PlatformDecoder delegate, BitmapPool bitmapPool, int threadCount) {
        this.delegate = delegate;
        this.bitmapPool = bitmapPool;
        // With threadCount 2, two decodes run while a third blocks until one returns; with 0,
        // permits stays null, and acquire and release do nothing.
        this.permits = threadCount > 0 ? new Semaphore(threadCount) : null;
    }

    private void acquire() {
        if (permits != null) {
            // An interrupt does not break this wait, so acquire returns only holding a permit, and
            // the matching release never adds an extra one.
            permits.acquireUninterruptibly();
        }
    }

    private void release() {
        if (permits != null) {
            permits.release();
        }
    }

    @Override
    public CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage encodedImage, Bitmap.Config config, Rect region) {
        // A null color space sends this through the gated color-space method below.
        return decodeFromEncodedImageWithColorSpace(encodedImage, config, region, null);
    }

    @Override
    public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage encodedImage, Bitmap.Config config, Rect region, int length) {
        // The JPEG form works the same way; length passes through unchanged.
        return decodeJPEGFromEncodedImageWithColorSpace(encodedImage, config, region, length, null);
    }

    @Override
    public CloseableReference<Bitmap> decodeFromEncodedImageWithColorSpace(EncodedImage encodedImage, Bitmap.Config config, Rect region, ColorSpace colorSpace) {
        acquire();
        try {
            return delegate.decodeFromEncodedImageWithColorSpace(encodedImage, config, region, colorSpace);
        } finally {
            release();
        }
    }

    @Override
    public CloseableReference<Bitmap> decodeJPEGFromEncodedImageWithColorSpace(EncodedImage encodedImage, Bitmap.Config config, Rect region, int length, ColorSpace colorSpace) {
        acquire();
        try {
            return delegate.decodeJPEGFromEncodedImageWithColorSpace(encodedImage, config, region, length, colorSpace);
        } finally {
            release();
        }
    }
}
