/*
 * Chooses a decode path from the image's format. HEIF goes to a cached platform decoder, and JPEG
 * goes to the shared bitmap decoder with handling for partial data. GIF and animated WebP go to
 * the animated decoders held on AnimatedAwareImageDecoder, and an unknown format becomes an error
 * that logs the stream header. Every other format goes to decodeStatic. The shared decoders live
 * in static fields of AnimatedAwareImageDecoder, and this class relies on that class's constructor
 * having set them.
 */
package app.image.decode2;

import com.lorvodex.utils.core.CloseUtils;
import app.upload.SdkHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import kotlin.Triple;

import java.io.InputStream;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import app.imageload.ImageRequestParams;
import app.image3.HeifConfig;
import app.log.ImageLoaderLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imageformat.ImageFormat;
import image.heif.CustomPlatformDecoder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfigInterface;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.common.streams.LimitedInputStream;

public final class FormatSwitchingImageDecoder implements ImageDecoder {
    /**
     * Back reference that supplies the request parameters and the static fallback.
     */
    public final AnimatedAwareImageDecoder animatedDecoder;

    public FormatSwitchingImageDecoder(AnimatedAwareImageDecoder decoder){
        this.animatedDecoder = decoder;
    }

    @Override
    public final CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo ctx, ImageDecodeOptions cacheKey) {
        AnimatedAwareImageDecoder decoder = this.animatedDecoder;
        ImageFormat imageFormat = encodedImage.getImageFormat();
        if (imageFormat == SdkHelper.HEIF) {
            CloseableReference<Bitmap> ref;
            // The platform decoder is resolved once and cached in a static field. The pipeline's
            // own decoder is used directly if it is already a CustomPlatformDecoder; otherwise it
            // is wrapped with the bitmap pool and the configured HEIF thread count.
            if (AnimatedAwareImageDecoder.platformDecoder == null) {
                PlatformDecoder platformDecoder = Fresco.getImagePipelineFactory().getPlatformDecoder();
                if (!(platformDecoder instanceof CustomPlatformDecoder)) {
                    ImagePipelineConfigInterface pipelineConfig = AnimatedAwareImageDecoder.pipelineConfig;
                    BitmapPool pool = pipelineConfig.getPoolFactory().getBitmapPool();
                    int intValue = ((Number)HeifConfig.heifThreadCount.getValue()).intValue();
                    platformDecoder = new CustomPlatformDecoder(platformDecoder, pool, intValue);
                }

                AnimatedAwareImageDecoder.platformDecoder = platformDecoder;
            }

            // No region is passed, so the whole image is decoded. A null result is returned as
            // null.
            ref = AnimatedAwareImageDecoder.platformDecoder.decodeFromEncodedImage(encodedImage, cacheKey.bitmapConfig, null);
            if (ref == null) {
                return null;
            } else {
                CloseableImage result;
                try {
                    QualityInfo quality = ImmutableQualityInfo.FULL_QUALITY;
                    int rotationAngle = encodedImage.getRotationAngle();
                    result = CloseableStaticBitmap.of(ref, quality, rotationAngle, encodedImage.getExifOrientation());
                } finally {
                    // Closed in finally whether or not wrapping succeeds.
                    ref.close();
                }

                return result;
            }
        } else if (imageFormat == SdkHelper.JPEG) {
            BitmapDecoder bitmapDecoder = AnimatedAwareImageDecoder.bufferPool;
            Bitmap.Config bitmapConfig = cacheKey.bitmapConfig;
            ColorSpace colorSpace = cacheKey.colorSpace;
            // Completeness is judged at length bytes, not at the full encoded size.
            boolean complete = encodedImage.isCompleteAt(length);
            ImageRequestParams requestParams = decoder.encodedImage;
            requestParams.rotationAngle = encodedImage.getRotationAngle();
            int outWidth = encodedImage.getWidth();
            int outHeight = encodedImage.getHeight();
            // Same swap as in decodeStatic: 90 or 270 degrees exchanges width and height before
            // sizing.
            if (requestParams.rotationAngle % 180 != 0) {
                outWidth = encodedImage.getHeight();
                outHeight = encodedImage.getWidth();
            }

            String mimeType = SdkHelper.getMimeType(encodedImage);
            Bitmap.Config targetConfig = Bitmap.Config.ARGB_8888;
            Triple<BitmapFactory.Options, Rect, Integer> decodeOptions = ImageDecodeUtils.computeDecodeParams(requestParams.requiredWidth, requestParams.requiredHeight, outWidth, outHeight,requestParams.scaleType, mimeType, targetConfig);
            BitmapFactory.Options options = decodeOptions.getFirst();
            Rect rect = decodeOptions.getSecond();
            InputStream inputStream = encodedImage.getInputStream();
            InputStream is = inputStream;
            // Only the first length bytes are read when the data holds more. For example, with a
            // size of 10000 and a length of 6000, the decoder sees bytes 0 to 5999.
            if (encodedImage.getSize() > length) {
                is = new LimitedInputStream(inputStream, length);
            }

            InputStream finalInputStream = is;
            if (!complete) {
                // incomplete data gets an end-of-image marker appended
                byte[] dst = BitmapDecoder.JPEG_EOI;
                finalInputStream = new TailAppendingInputStream(finalInputStream, dst);
            }

            CloseableReference<Bitmap> bitmapRef;
            try {
                // Unlike decodeStatic, a failure here is logged and rethrown rather than turned
                // into null.
                bitmapRef = bitmapDecoder.decodeFromStream(encodedImage, finalInputStream, requestParams, options, rect, colorSpace);
            } catch (Exception e) {
                ImageLoaderLog.logException("decodeJPEGFromEncodedImageWithColorSpace, errorMsg = " + e.getMessage(), e);
                throw e;
            }

            CloseableImage result;
            try {
                int rotationAngle = encodedImage.getRotationAngle();
                int exifOrientation = encodedImage.getExifOrientation();
                // Quality comes from the caller's ctx here, whereas the HEIF path and decodeStatic
                // use full quality.
                result = CloseableStaticBitmap.of(bitmapRef, ctx, rotationAngle, exifOrientation);
            } finally {
                bitmapRef.close();
            }

            return result;
        } else if (imageFormat == SdkHelper.GIF) {
            // A width or height of -1 stops the decode with a DecodeException. The real URI is
            // logged first when the request parameters carry one.
            if (encodedImage.getWidth() == -1 || height(encodedImage) == -1) {
                ImageRequestParams requestParams = decoder.encodedImage;
                if (requestParams != null && requestParams.realUri != null) {
                    ImageLoaderLog.logError("image width or height is incorrect, url = " + requestParams.realUri.toString());
                }

                throw new DecodeException("image width or height is incorrect", encodedImage);
            }

            // A forced static request, or a missing GIF decoder, falls back to decodeStatic.
            if (cacheKey.forceStaticImage) {
                return decoder.decodeStatic(encodedImage, cacheKey);
            } else {
                ImageDecoder gifDecoder = AnimatedAwareImageDecoder.gifDecoder;
                return gifDecoder != null ? gifDecoder.decode(encodedImage, length, ctx, cacheKey) : decoder.decodeStatic(encodedImage, cacheKey);
            }
        } else {
            // Animated WebP goes to the shared WebP decoder, and UNKNOWN goes to
            // throwUnknownFormat, which never returns. Every other format goes to decodeStatic.
            return imageFormat == SdkHelper.WEBP_ANIMATED ? AnimatedAwareImageDecoder.webpDecoder.decode(encodedImage, length, ctx, cacheKey) : (imageFormat == ImageFormat.UNKNOWN ? throwUnknownFormat(decoder, encodedImage) : decoder.decodeStatic(encodedImage, cacheKey));
        }
    }

    // the height is only read once the width proved valid
    private static int height(EncodedImage encodedImage) {
        return encodedImage.getHeight();
    }

    // logs the first stream bytes as hex and always throws
    private static CloseableImage throwUnknownFormat(AnimatedAwareImageDecoder decoder, EncodedImage encodedImage) {
        InputStream stream = encodedImage.getInputStream();
        StringBuilder hexBuilder = new StringBuilder();

        String headerHex;
        label63: {
            try {
                // At most 30 bytes are taken in a single read call, so fewer may be logged even
                // when the stream is longer.
                byte[] bytes = new byte[30];
                int num = stream.read(bytes, 0, 30);
                // An end-of-stream result skips the hex loop and marks the header as
                // emptyInputStream.
                if (num == -1) {
                    headerHex = "emptyInputStream";
                    break label63;
                }

                int i = 0;

                while(i < num) {
                    byte ele = bytes[i];
                    char[] highLowDigit = "0123456789ABCDEF".toCharArray();
                    // Masking turns the signed byte into a value from 0 to 255 so that its two
                    // nibbles index the digit table. For example, the byte 0xFF is -1, becomes 255
                    // and prints as FF.
                    int value = ele & 0xff;
                    char[] digit = new char[]{highLowDigit[value >>> 4], highLowDigit[value & 0xf]};
                    hexBuilder.append(new String(digit));
                    // A separator follows every byte but the last, so the two bytes 0x0A and 0xFF
                    // give 0A_FF.
                    if (i <= num - 2) {
                        hexBuilder.append("_");
                    }

                    ++i;
                }
            } catch (Throwable e) {
                // A read error is logged, and the hex gathered so far is still used.
                ImageLoaderLog.logThrowable(e);
            }

            headerHex = hexBuilder.toString();
        }

        // The stream is closed quietly whether or not reading succeeded.
        CloseUtils.closeQuietly(stream);

        Uri uri = null;
        ImageRequestParams requestParams = decoder.encodedImage;
        if (requestParams != null) {
            uri = requestParams.realUri;
        }

        // The URL stays empty when there are no request parameters or no real URI.
        String url = "";
        if (uri != null) {
            url = uri.toString();
        }

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("unknown image format, imageStreamHeaderBytesHexStr = ");
        messageBuilder.append(headerHex);
        messageBuilder.append(", url = ");
        messageBuilder.append(url);
        String message = messageBuilder.toString();
        ImageLoaderLog.logError(message);
        throw new DecodeException(message, encodedImage);
    }
}
