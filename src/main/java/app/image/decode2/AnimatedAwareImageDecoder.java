package app.image.decode2;

import app.upload.SdkHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;

import androidx.core.util.Pools;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.platform.c_2;

import app.util.DecodeOptionsPair;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Objects;

import image.pipeline.ImageLoader2;
import image.pipeline.ImagePipelineFactory;

import image.model.DecodeContext;
import image.model.DecodeResult;
import image.model.DecodeScaleType;
import image.model.DecodedImageResult;
import image.model.EncodedImage;

import image.pool.PoolFactory;

import app.chat3.ChatUtils;
import app.imageload.ImageRequestParams;
import app.log.Logger2;
import image.animated.AnimatedImageFactory;
import image.closeableref.CloseableReference;
import image.decoder.CacheKeyPart;
import image.format.ImageFormat;
import image.format.ImageFormatDetector;
import image.options.CacheKeyBase;

/**
 * Per-request entry decoder that fills in a missing format and then delegates to
 * FormatSwitchingImageDecoder. The decoders and the bitmap decoder are static and shared by all
 * instances; equality depends only on the request params.
 */
public final class AnimatedAwareImageDecoder implements CacheKeyPart {
    public final FormatSwitchingImageDecoder formatDecoder;
    public AnimatedImageFactory animatedFactory;
    public final ImageRequestParams encodedImage;
    public static NewApiBitmapDecoder bufferPool;
    public static CacheKeyPart gifDecoder;
    public static final ImageLoader2 pipelineConfig;
    public static CacheKeyPart webpDecoder;
    public static c_2 platformDecoder;

    public AnimatedAwareImageDecoder(ImageRequestParams encodedImage) {
        this.formatDecoder = new FormatSwitchingImageDecoder(this);
        // The field is always null in a fresh instance, so the reflective lookup runs on every
        // construction.
        if (this.animatedFactory == null) {
            ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();

            try {
                // getAnimatedFactory is looked up reflectively and made accessible; any failure
                // leaves animatedFactory null.
                Method declaredMethod = ChatUtils.findDeclaredMethod(imagePipelineFactory, "getAnimatedFactory");
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(imagePipelineFactory);
                animatedFactory = (AnimatedImageFactory) invoke;
            } catch (Exception e) {
                // without the animated factory only static decoding is available
            }
        }

        AnimatedImageFactory factory = animatedFactory;
        if (factory != null) {
            // Both decoders are fetched again when either one is missing, so they always come from
            // the same factory.
            if (gifDecoder == null || webpDecoder == null) {
                gifDecoder = factory.getGifDecoder(pipelineConfig.decoderConfig);
                webpDecoder = factory.getWebPDecoder(pipelineConfig.decoderConfig);
            }
        }

        ImageLoader2 config = pipelineConfig;
        // The bitmap decoder is created once; maxPoolSize sets both its size and the capacity of
        // its synchronized pool.
        if (bufferPool == null) {
            PoolFactory poolFactory = config.poolFactory;
            int poolSize = poolFactory.config.poolParams.maxPoolSize;
            bufferPool = new NewApiBitmapDecoder(poolFactory.getBitmapPool(), poolSize, new Pools.SynchronizedPool<>(poolSize));
        }

        this.encodedImage = encodedImage;
    }

    /**
     * Static decode that records the rotation in the request params and swaps width and height for
     * 90 or 270 degrees. A decode failure is logged and returned as null rather than thrown.
     */
    public final DecodedImageResult decodeStatic(EncodedImage image, CacheKeyBase cacheKey) {
        BitmapDecoder bitmapDecoder = bufferPool;
        Bitmap.Config bitmapConfig = cacheKey.bitmapConfig;
        ColorSpace colorSpace = cacheKey.colorSpace;
        image.parseMetadataIfNeeded();
        int rotationAngle = image.rotationAngle;
        ImageRequestParams requestParams = this.encodedImage;
        requestParams.rotationAngle = rotationAngle;
        image.parseMetadataIfNeeded();
        int width = image.width;
        image.parseMetadataIfNeeded();
        int height = image.height;
        if (rotationAngle % 180 != 0) {
            image.parseMetadataIfNeeded();
            width = image.height;
            image.parseMetadataIfNeeded();
            height = image.width;
        }

        String mimeType = SdkHelper.getMimeType(image);
        Bitmap.Config targetConfig = Bitmap.Config.ARGB_8888;
        DecodeOptionsPair decodeParams = ImageDecodeUtils.computeDecodeParams(requestParams.requiredWidth, requestParams.requiredHeight, width, height, requestParams.scaleType, mimeType, targetConfig);
        BitmapFactory.Options bitmapOptions = (BitmapFactory.Options) decodeParams.first;
        Rect region = (Rect) decodeParams.second;

        CloseableReference<Bitmap> bitmapRef;
        try {
            bitmapRef = bitmapDecoder.decodeFromStream(image, image.getInputStream(), requestParams, bitmapOptions, region, colorSpace);
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.logException("decodeFromEncodedImageWithColorSpace, errorMsg = " + message, e);
            bitmapRef = null;
        }

        // Null covers both a caught failure and a decoder that returned no bitmap.
        if (bitmapRef == null) {
            return null;
        } else {
            DecodedImageResult result;
            try {
                DecodeScaleType quality = DecodeScaleType.DEFAULT;
                image.parseMetadataIfNeeded();
                int angle = image.rotationAngle;
                image.parseMetadataIfNeeded();
                int exifOrientation = image.exifOrientation;
                result = new DecodedImageResult(bitmapRef, quality, angle, exifOrientation);
            } finally {
                // The local reference is always closed once the result is built, even when
                // building it throws.
                bitmapRef.close();
            }

            return result;
        }
    }

    @Override
    public final DecodeResult decode(EncodedImage image, int length, DecodeContext ctx, CacheKeyBase cacheKey) throws IOException {
        image.parseMetadataIfNeeded();
        ImageFormat imageFormat = image.imageFormat;
        // a missing or unknown format is detected from the stream
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
            image.imageFormat = ImageFormatDetector.detectFormat(image.getInputStream());
        }

        return this.formatDecoder.decode(image, length, ctx, cacheKey);
    }

    /**
     * Two instances are equal when their request params are equal; hashCode hashes only that
     * field, which keeps the two consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class<?> otherClass = other.getClass();
            if (AnimatedAwareImageDecoder.class == otherClass) {
                AnimatedAwareImageDecoder that = (AnimatedAwareImageDecoder) other;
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
        // Runs when the class loads, so the Fresco image pipeline must already be available before
        // this class is first used.
        pipelineConfig = Fresco.getImagePipeline().n();
    }

}
