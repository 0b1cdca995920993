/*
 * Decodes an encoded image for the pipeline, sized by the request parameters this instance was
 * built with. decode fills in a missing format by sniffing the stream, then hands off to a
 * FormatSwitchingImageDecoder, which calls back into decodeStatic for non-animated output. The GIF
 * and WebP decoders, the bitmap decoder and the platform decoder are static fields shared by every
 * instance, so the first code to set them fixes them for all later decodes. Decoding also writes
 * to the request parameters, because rotationAngle is stored on them before sizing.
 */
package app.image.decode2;

import app.upload.SdkHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;

import androidx.core.util.Pools;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import kotlin.Triple;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Objects;

import com.facebook.imagepipeline.core.ImagePipelineConfigInterface;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import com.facebook.imagepipeline.memory.PoolFactory;

import app.chat3.ChatUtils;
import app.imageload.ImageRequestParams;
import app.log.ImageLoaderLog;
import com.facebook.imagepipeline.animated.factory.AnimatedFactory;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

public final class AnimatedAwareImageDecoder implements ImageDecoder {
    /**
     * Built with this instance so that its branches can reach the request parameters and
     * decodeStatic.
     */
    public final FormatSwitchingImageDecoder formatDecoder;
    /**
     * This is an instance field, so it is null at the start of each construction and the
     * reflective lookup below runs every time an instance is made. It stays null if the lookup
     * fails.
     */
    public AnimatedFactory animatedFactory;
    public final ImageRequestParams encodedImage;
    /**
     * Shared bitmap decoder, created once by the first constructor call from the pipeline's pool
     * factory.
     */
    public static NewApiBitmapDecoder bufferPool;
    /**
     * The GIF and WebP decoders are set together from the animated factory whenever either is
     * still null. Both stay null if no factory was obtained.
     */
    public static ImageDecoder gifDecoder;
    public static final ImagePipelineConfigInterface pipelineConfig;
    public static ImageDecoder webpDecoder;
    /**
     * Set lazily by FormatSwitchingImageDecoder on the first HEIF image.
     */
    public static PlatformDecoder platformDecoder;

    public AnimatedAwareImageDecoder(ImageRequestParams encodedImage) {
        this.formatDecoder = new FormatSwitchingImageDecoder(this);
        if (this.animatedFactory == null) {
            ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();

            try {
                // The factory is obtained by reflection on getAnimatedFactory. Any failure, from
                // the lookup through the cast, leaves the field null.
                Method declaredMethod = ChatUtils.findDeclaredMethod(imagePipelineFactory, "getAnimatedFactory");
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(imagePipelineFactory);
                animatedFactory = (AnimatedFactory) invoke;
            } catch (Exception e) {
                // without the animated factory only static decoding is available
            }
        }

        AnimatedFactory factory = animatedFactory;
        if (factory != null) {
            if (gifDecoder == null || webpDecoder == null) {
                gifDecoder = factory.getGifDecoder();
                webpDecoder = factory.getWebPDecoder();
            }
        }

        ImagePipelineConfigInterface config = pipelineConfig;
        if (bufferPool == null) {
            PoolFactory poolFactory = config.getPoolFactory();
            // The same count sizes both the decoder and its synchronized pool.
            int poolSize = poolFactory.getFlexByteArrayPoolMaxNumThreads();
            bufferPool = new NewApiBitmapDecoder(poolFactory.getBitmapPool(), poolSize, new Pools.SynchronizedPool<>(poolSize));
        }

        this.encodedImage = encodedImage;
    }

    public final CloseableImage decodeStatic(EncodedImage image, ImageDecodeOptions cacheKey) {
        BitmapDecoder bitmapDecoder = bufferPool;
        Bitmap.Config bitmapConfig = cacheKey.bitmapConfig;
        ColorSpace colorSpace = cacheKey.colorSpace;
        int rotationAngle = image.getRotationAngle();
        ImageRequestParams requestParams = this.encodedImage;
        // The angle is stored on the shared request parameters, which are passed on to the bitmap
        // decoder.
        requestParams.rotationAngle = rotationAngle;
        int width = image.getWidth();
        int height = image.getHeight();
        // For 90 or 270 degrees the dimensions are swapped so that sizing works on the displayed
        // shape. For example, a 4000x3000 image rotated 90 gives a width of 3000 and a height of
        // 4000.
        if (rotationAngle % 180 != 0) {
            width = image.getHeight();
            height = image.getWidth();
        }

        String mimeType = SdkHelper.getMimeType(image);
        Bitmap.Config targetConfig = Bitmap.Config.ARGB_8888;
        // Only the options and the region from this result are used below; the integer third
        // element is ignored.
        Triple<BitmapFactory.Options, Rect, Integer> decodeParams = ImageDecodeUtils.computeDecodeParams(requestParams.requiredWidth, requestParams.requiredHeight, width, height, requestParams.scaleType, mimeType, targetConfig);
        BitmapFactory.Options bitmapOptions = decodeParams.getFirst();
        Rect region = decodeParams.getSecond();

        CloseableReference<Bitmap> bitmapRef;
        try {
            // A failed decode is logged and becomes a null result rather than being thrown.
            bitmapRef = bitmapDecoder.decodeFromStream(image, image.getInputStream(), requestParams, bitmapOptions, region, colorSpace);
        } catch (Exception e) {
            String message = e.getMessage();
            ImageLoaderLog.logException("decodeFromEncodedImageWithColorSpace, errorMsg = " + message, e);
            bitmapRef = null;
        }

        if (bitmapRef == null) {
            return null;
        } else {
            CloseableImage result;
            try {
                QualityInfo quality = ImmutableQualityInfo.FULL_QUALITY;
                int angle = image.getRotationAngle();
                int exifOrientation = image.getExifOrientation();
                // The local reference is closed in finally even if wrapping throws.
                result = CloseableStaticBitmap.of(bitmapRef, quality, angle, exifOrientation);
            } finally {
                bitmapRef.close();
            }

            return result;
        }
    }

    @Override
    public final CloseableImage decode(EncodedImage image, int length, QualityInfo ctx, ImageDecodeOptions cacheKey) {
        ImageFormat imageFormat = image.getImageFormat();
        // a missing or unknown format is detected from the stream
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
            // The detected format is stored on the image, so the format decoder and later readers
            // see it.
            image.setImageFormat(ImageFormatChecker.getImageFormat_WrapIOException(image.getInputStream()));
        }

        return this.formatDecoder.decode(image, length, ctx, cacheKey);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class<?> otherClass = other.getClass();
            if (AnimatedAwareImageDecoder.class == otherClass) {
                AnimatedAwareImageDecoder that = (AnimatedAwareImageDecoder) other;
                // Two decoders are equal when their request parameters are equal, which matches
                // hashCode below.
                return this.encodedImage.equals(that.encodedImage);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.encodedImage);
    }

    static {
        // Runs once when the class loads, so the Fresco pipeline must already be set up before the
        // class is first used.
        pipelineConfig = Fresco.getImagePipeline().getConfig();
    }

}
