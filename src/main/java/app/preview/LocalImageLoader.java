/*
 * Decodes a local media file for preview and emits it as a single Bitmap. subscribe first builds a
 * MediaStore content URI from the media id. It derives a display size from the image size and the
 * screen width, and writes that size into the two IntRef holders shared with the caller. It then
 * tries an EXIF-aware sampled decode from one marked stream. If that yields no bitmap, it falls
 * back to a plain full decode or a sampled decode that may queue a disk-cache request. At most one
 * bitmap is emitted, and onComplete follows unless an exception escapes subscribe.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import com.soltarex.album.api.data.FileCompat;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;

import app.bitmap.BitmapCacheUtils;
import app.imageutil.BitmapDecoder;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Triple;
import app.image3.BitmapScaler;
import app.imageload.DecodeOptions;
import app.imageload.ImageExtensionInfo;
import app.imageload.ImageRequestParams;
import app.imageload.ResizeMode;
import app.imageload.RotatedImageSize;
import app.log.AppLogger;
import app.media.ColorSpaceMapper;
import app.media.FileMetadata;
import app.media.RenderColorSpace;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import app.ui.anim.MediaUtils;
import kotlin.io.CloseableKt;
import unnamed.MultiListenerHelper;

public final class LocalImageLoader implements ObservableOnSubscribe<Bitmap> {
    public final FileMetadata fileItem;
    /**
     * Shared width cell: subscribe overwrites it with the final target width, so whoever holds the
     * same IntRef can read the size the bitmap was decoded for.
     */
    public final IntRef widthHolder;
    /**
     * Used only for its Context, to read the screen width.
     */
    public final FrameLayout container;
    /**
     * Shared height cell, written alongside the width with the same scaling.
     */
    public final IntRef heightHolder;
    public final MaterialPreviewAdapterV2.ImagePreviewHolder holder;

    public LocalImageLoader(FileMetadata fileMetadata, IntRef intRef, FrameLayout frameLayout, IntRef intRef2, MaterialPreviewAdapterV2.ImagePreviewHolder imagePreviewHolder) {
        this.fileItem = fileMetadata;
        this.widthHolder = intRef;
        this.container = frameLayout;
        this.heightHolder = intRef2;
        this.holder = imagePreviewHolder;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        FileMetadata fileItem = this.fileItem;
        long mediaId = fileItem.getMediaId();
        String filePath = fileItem.getFilePath();
        android.net.Uri imageUri = null;

        // Only a positive media id yields a content URI; otherwise imageUri stays null and
        // Uri.EMPTY is passed on.
        if (mediaId > 0) {
            // The collection is chosen by MediaUtils.isVideo on the path, not by the file's media
            // type.
            if (MediaUtils.isVideo(filePath)) {
                android.net.Uri baseVideoUri = android.provider.MediaStore.Video.Media.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL);
                imageUri = android.content.ContentUris.withAppendedId(baseVideoUri, mediaId);
            } else {
                android.net.Uri baseImageUri = android.provider.MediaStore.Images.Media.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL);
                imageUri = android.content.ContentUris.withAppendedId(baseImageUri, mediaId);
            }
        }

        // Reads width, height and rotation angle for the file; the angle is used only in the log
        // line and the branch below.
        RotatedImageSize imageSize = ImageFileUtils.getImageSize(fileItem.getFilePath(), imageUri != null ? imageUri : android.net.Uri.EMPTY);
        int imgWidth = imageSize.rotatedWidth;
        int imgHeight = imageSize.rotatedHeight;
        int rotation = imageSize.rotationAngle;

        AppLogger.info("MaterialPreviewAdapterV2", "ori imageSize w:" + imgWidth + " h:" + imgHeight + ", rotation:" + rotation);

        // Landscape sizes with a 90-degree rotation, on devices whose lowercased
        // Build.MANUFACTURER matches the string in the check, take a float-ratio path. It keeps
        // the same height-to-width ratio as the else branch but computes it in float and
        // truncates: 4000x3000 on a 1080-wide screen gives 0.75 and 810.
        if (imgWidth > imgHeight && rotation == 90
                && Intrinsics.areEqual(Build.MANUFACTURER.toLowerCase(Locale.ROOT), "samsung")) {
            float realRatio = (float) imgHeight / imgWidth;
            AppLogger.info("MaterialPreviewAdapterV2", "realRatio is " + realRatio);
            widthHolder.element = com.lorvodex.utils.core.ScreenUtils.getScreenWidth(container.getContext());
            heightHolder.element = (int) (widthHolder.element * realRatio);
        } else {
            widthHolder.element = com.lorvodex.utils.core.ScreenUtils.getScreenWidth(container.getContext());
            // Multiplying before dividing keeps integer precision: 3024 * 1080 / 4032 = 810. An
            // imgWidth of 0 throws ArithmeticException here.
            heightHolder.element = (imgHeight * widthHolder.element) / imgWidth;
        }

        // When the size check rejects the pair, both holders are replaced by the scaled size. The
        // holders therefore end with exactly the size handed to the decoder below.
        if (MaterialPreviewAdapterV2.Companion.isBitmapTooLarge(widthHolder.element, heightHolder.element)) {
            kotlin.Pair result = MaterialPreviewAdapterV2.Companion.computeScaledSize(widthHolder.element, heightHolder.element);
            widthHolder.element = ((Number) result.getFirst()).intValue();
            heightHolder.element = ((Number) result.getSecond()).intValue();
        }

        AppLogger.info("MaterialPreviewAdapterV2", "realWidth is :" + widthHolder.element + " h:" + heightHolder.element);
        // Fixed decode parameters for this loader: sRGB output, fit-x-first resizing and ARGB_8888
        // pixels.
        RenderColorSpace colorSpace = RenderColorSpace.SRGB;
        String sourcePath = fileItem.getFilePath();
        int targetWidth = widthHolder.element;
        int targetHeight = heightHolder.element;
        ResizeMode resizeMode = ResizeMode.FIT_X_FIRST;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // FileCompat pairs the path with the content URI, or Uri.EMPTY when there is none. All
        // later existence checks and stream opens go through it.
        FileCompat compat = new FileCompat(sourcePath, imageUri == null ? Uri.EMPTY : imageUri);
        AppLogger.debug("BitmapUtils",
                MultiListenerHelper.newBuilderFive("loadLocalImageSync2() for file ", compat.getPath(), "\uff0c width is ", targetWidth,
                ", height is ").append(targetHeight).append(", colorSpace is ").append(colorSpace).toString());

        Bitmap bitmap;
        // A missing file skips both decode paths and leaves bitmap null, so the subscriber only
        // gets onComplete.
        if (!compat.exists()) {
            AppLogger.warn("BitmapUtils", compat + " not exist");
            bitmap = null;
        } else {
            InputStream stream = compat.openInputStream();
            if (stream != null) {
                // One buffered wrapper serves three reads: EXIF, bounds and pixels. Marking with
                // Integer.MAX_VALUE lets each reset rewind to the start however far the previous
                // reader went, at the cost of buffering every byte read so far. Without the
                // resets, each later read would start where the earlier one stopped.
                BufferedInputStream markedStream = new BufferedInputStream(stream);
                bitmap = null;
                try {
                    markedStream.mark(Integer.MAX_VALUE);
                    // EXIF orientation in degrees; the size swap and the rotation below depend on
                    // it.
                    int degree = BitmapDecoder.getExifRotation(new ExifInterface(markedStream));
                    AppLogger.debug("BitmapUtils", "get image orientation degree: " + degree + ".");
                    markedStream.reset();
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    boundsOptions.inSampleSize = 1;
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                    // The reset after it rewinds the stream for the next read.
                    BitmapFactory.decodeStream(markedStream, null, boundsOptions);
                    markedStream.reset();
                    // For 90 or 270 degrees the stored axes are swapped, so sizes are in display
                    // orientation. A stored 4000x3000 frame with degree 90 gives realWidth 3000
                    // and realHeight 4000.
                    int realWidth = degree % 180 == 0 ? boundsOptions.outWidth : boundsOptions.outHeight;
                    int realHeight = degree % 180 == 0 ? boundsOptions.outHeight : boundsOptions.outWidth;
                    AppLogger.info("BitmapUtils", "realWidth is " + realWidth + ", realHeight is " + realHeight);
                    // A non-positive target falls back to the image's own dimension on that axis,
                    // asking for full size there.
                    int requestWidth = targetWidth <= 0 ? realWidth : targetWidth;
                    int requestHeight = targetHeight <= 0 ? realHeight : targetHeight;
                    String mimeType = BitmapDecoder.getMimeType(compat);
                    // The first slot of the returned Triple supplies the decode options; the
                    // second is handed to decodeStream below.
                    Triple optionsPair = BitmapDecoder.getDecodeOptionsAndRegion(requestWidth, requestHeight, realWidth, realHeight, resizeMode, mimeType, config);
                    BitmapFactory.Options decodeOptions = (BitmapFactory.Options) optionsPair.getFirst();
                    // The returned options are switched to a full pixel decode with premultiplied
                    // alpha, sRGB preferred color space and ARGB_8888. The out fields set here
                    // feed only the log line.
                    decodeOptions.inJustDecodeBounds = false;
                    decodeOptions.inPremultiplied = true;
                    decodeOptions.inPreferredColorSpace = ColorSpaceMapper.toColorSpace(colorSpace);
                    decodeOptions.inPreferredConfig = config;
                    ColorSpace outColorSpace = decodeOptions.outColorSpace = ColorSpaceMapper.toColorSpace(colorSpace);
                    decodeOptions.outConfig = config;
                    ColorSpace preferredColorSpace = decodeOptions.inPreferredColorSpace;
                    AppLogger.debug("BitmapUtils",
                            "decode options outColorSpace: " + outColorSpace + ", inPreferredColorSpace: "
                            + preferredColorSpace);
                    // Format sniffing and the pixel decode both read through this extra buffer,
                    // which sits on the rewound marked stream.
                    BufferedInputStream decodeStream = new BufferedInputStream(markedStream);
                    ImageFormat format = ImageFormatChecker.getImageFormat(decodeStream);
                    AppLogger.debug("BitmapUtils", "bitmap format: " + format);
                    AppLogger.info("BitmapUtils",
                            "before decodeStream, decodeOptions width is " + decodeOptions.outWidth + ", height is "
                            + decodeOptions.outHeight);
                    // BitmapFactory returns null rather than throwing when it cannot decode the
                    // data, which leads into the fallback below.
                    bitmap = BitmapFactory.decodeStream(decodeStream, (Rect) optionsPair.getSecond(), decodeOptions);

                    // Skip rotation when the decoder already returned the expected aspect ratio for this format
                    boolean disableScale = Intrinsics.areEqual(format, DefaultImageFormats.HEIF) && bitmap != null
                            && Math.abs(bitmap.getWidth() * 1.0F / bitmap.getHeight() - realWidth * 1.0F / realHeight) < 0.05F;
                    AppLogger.debug("BitmapUtils",
                            "XYBitmapFactoryExtensionV2.decodeStream: " + bitmap + " disableScale:" + disableScale);
                    // Worked case for the HEIF check: realWidth 3000 by realHeight 4000 gives
                    // 0.75. A decoded 750x1000 bitmap also gives 0.75, so rotateBitmap is skipped.
                    // A decoded 1000x750 gives 1.33 and goes through rotateBitmap with degree.
                    // Every other format always goes through it.
                    if (!disableScale) {
                        bitmap = BitmapDecoder.rotateBitmap(degree, bitmap);
                        AppLogger.debug("BitmapUtils", "CapaDecodeUtils.tryRotateBitmap: " + bitmap);
                    }
                    // The final scale toward the requested size runs whether or not rotation ran.
                    bitmap = BitmapScaler.scaleToFitWidth(bitmap, requestWidth, requestHeight, false);
                } catch (Throwable t) {
                    // The throw is logged and swallowed, and bitmap keeps its last assignment. A
                    // failure after decodeStream, for example during rotation, therefore keeps
                    // that earlier bitmap and skips the fallback.
                    AppLogger.error("BitmapUtils", t.getLocalizedMessage() + ", decodeFileNormal try again", t);
                }

                // Fall back to the older decode path
                if (bitmap == null) {
                    // Reached when the first path produced no bitmap, including when it threw
                    // before decodeStream returned. The marked stream stays open through this
                    // fallback and is closed afterwards, or before any rethrow.
                    AppLogger.warn("BitmapUtils", "use new load image fail and retry by old");
                    AppLogger.debug("BitmapUtils", "loadLocalImageSync1()");
                    // Existence is checked again, so a file that vanished leaves bitmap null.
                    if (!compat.exists()) {
                        AppLogger.warn("BitmapUtils", compat + " not exist");
                    } else {
                        InputStream originStream = null;
                        // A plain full decode with default options is used only when either target
                        // dimension is non-positive. With both positive, or if that stream cannot
                        // be opened, control takes the sampled branch.
                        if (targetWidth <= 0 || targetHeight <= 0) {
                            originStream = compat.openInputStream();
                        }
                        if (originStream != null) {
                            try {
                                bitmap = BitmapFactory.decodeStream(originStream, null, null);
                            } catch (Throwable t) {
                                // On a decode error, both the fresh stream and the marked stream
                                // are closed before rethrowing. The error then leaves subscribe
                                // without onNext or onComplete.
                                CloseableKt.closeFinally(originStream, t);
                                com.facebook.common.internal.Closeables.closeQuietly(markedStream);
                                throw t;
                            }
                            CloseableKt.closeFinally(originStream, null);
                        } else {
                            Uri usefulUri = compat.getUsefulUri();
                            // The request carries the target size, resize mode and config.
                            // resolveUri fills realUri, and the EXIF rotation is stored next, so
                            // the request is complete before it may be queued for the disk cache.
                            ImageRequestParams request = new ImageRequestParams(usefulUri == null ? Uri.EMPTY : usefulUri,
                                    targetWidth, targetHeight, resizeMode, config,
                                    new ImageExtensionInfo());
                            request.realUri = BitmapCacheUtils.resolveUri(request);
                            try {
                                int degree;
                                // EXIF is read from its own stream, and a stream that cannot be
                                // opened counts as 0 degrees. A parse error propagates to the
                                // outer catch, which retries with a plain options decode.
                                InputStream exifStream = compat.openInputStream();
                                if (exifStream == null) {
                                    degree = 0;
                                } else {
                                    try {
                                        degree = BitmapDecoder.getExifRotation(new ExifInterface(exifStream));
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(exifStream, t);
                                        throw t;
                                    }
                                    CloseableKt.closeFinally(exifStream, null);
                                }
                                request.rotationAngle = degree;
                                InputStream sampledStream = compat.openInputStream();
                                if (sampledStream == null) {
                                    AppLogger.warn("BitmapUtils", compat + " open input stream error");
                                    bitmap = null;
                                } else {
                                    // decodeSampled gets the target size, MIME type, resize mode,
                                    // EXIF degree, config and an explicit sRGB color space. Its
                                    // stream is closed in finally even if decoding throws.
                                    ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
                                    Pair pair;
                                    try {
                                        pair = BitmapDecoder.decodeSampled(sampledStream, targetWidth, targetHeight,
                                                BitmapDecoder.getMimeType(compat), resizeMode, degree, config, true, srgb);
                                    } finally {
                                        com.facebook.common.internal.Closeables.closeQuietly(sampledStream);
                                    }
                                    // The pair's second slot is the bitmap, and its first holds
                                    // the decode info read below for the cache decision.
                                    bitmap = pair != null ? (Bitmap) pair.second : null;
                                    // A null or zero-sized result counts as failure and is reset
                                    // to null.
                                    if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                                        Integer decodedWidth = bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null;
                                        Integer decodedHeight = bitmap != null ? Integer.valueOf(bitmap.getHeight()) : null;
                                        AppLogger.warn("BitmapUtils", "decode err. " + decodedWidth + ", " + decodedHeight);
                                        bitmap = null;
                                    } else {
                                        // Cross-multiplication compares aspect ratios without
                                        // float division. With a 1080x810 target, a 1024x768
                                        // bitmap gives 768 * 1080 = 1024 * 810 = 829440 and is
                                        // narrower, so it is kept as is. A 2048x1536 bitmap has
                                        // the same ratio but is wider, so it is scaled.
                                        if (bitmap.getHeight() * targetWidth != bitmap.getWidth() * targetHeight
                                                || bitmap.getWidth() > targetWidth) {
                                            bitmap = BitmapScaler.scaleToFitWidth(bitmap, targetWidth, targetHeight, false);
                                        }
                                        DecodeOptions decodeInfo = pair != null ? (DecodeOptions) pair.first : null;
                                        // Cache bookkeeping runs only when a cache root path is
                                        // set and the cache directory can be ensured.
                                        if (bitmap != null && BitmapCacheUtils.rootDirPath != null && BitmapCacheUtils.ensureCacheDir()) {
                                            boolean shouldRecord = request.isDiskCacheable();
                                            boolean skipped = request.cacheFileExists();
                                            // A decode counts as downsampled when decode info is
                                            // missing, the sample size exceeds 1, a scale factor
                                            // above 1 applied, or a region was decoded. Full-size
                                            // decodes are never queued.
                                            boolean downsampled = decodeInfo == null || decodeInfo.inSampleSize > 1
                                                    || decodeInfo.scaleFactor > 1.0F || decodeInfo.decodeRegion != null;
                                            if (shouldRecord && downsampled && !skipped) {
                                                ConcurrentLinkedDeque<ImageRequestParams> requests = BitmapCacheUtils.pendingCacheParams;
                                                // The size check comes before add, so this path
                                                // stops adding once the deque holds more than 200
                                                // entries; later requests are dropped rather than
                                                // queued.
                                                if (requests.size() <= 200) {
                                                    requests.add(request);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                // Last-resort decode, reached by any throw from the sampled
                                // branch, including EXIF errors. Options come from a bounds read
                                // on a fresh stream for the target size, and a second fresh stream
                                // is decoded with them.
                                AppLogger.error("BitmapUtils", t.getLocalizedMessage() + ", decodeFileNormal try again", t);
                                InputStream boundsStream = compat.openInputStream();
                                BitmapFactory.Options fallbackOptions;
                                if (boundsStream != null) {
                                    try {
                                        fallbackOptions = BitmapDecoder.getDecodeOptions(boundsStream, targetWidth, targetHeight);
                                    } catch (Throwable inner) {
                                        CloseableKt.closeFinally(boundsStream, inner);
                                        com.facebook.common.internal.Closeables.closeQuietly(markedStream);
                                        throw inner;
                                    }
                                    CloseableKt.closeFinally(boundsStream, null);
                                } else {
                                    // If no stream opens for the bounds read, options stay null
                                    // and the decode below runs at full size with defaults.
                                    fallbackOptions = null;
                                }
                                if (fallbackOptions != null) {
                                    fallbackOptions.inPremultiplied = true;
                                }
                                InputStream fallbackStream = compat.openInputStream();
                                if (fallbackStream != null) {
                                    try {
                                        bitmap = BitmapFactory.decodeStream(fallbackStream, null, fallbackOptions);
                                        if (bitmap != null) {
                                            bitmap.setPremultiplied(true);
                                        }
                                    } catch (Throwable inner) {
                                        CloseableKt.closeFinally(fallbackStream, inner);
                                        com.facebook.common.internal.Closeables.closeQuietly(markedStream);
                                        throw inner;
                                    }
                                    CloseableKt.closeFinally(fallbackStream, null);
                                } else {
                                    bitmap = null;
                                }
                            }
                        }
                    }
                }
                // Closed quietly on every path that reaches here, after the fallback has finished
                // with it.
                com.facebook.common.internal.Closeables.closeQuietly(markedStream);
                // Premultiplied alpha is set on the bitmap from any path, including the plain full
                // decode.
                if (bitmap != null) {
                    bitmap.setPremultiplied(true);
                }
            } else {
                AppLogger.warn("BitmapUtils", compat + " open input stream error");
                bitmap = null;
            }
        }

        // A recycled bitmap is not emitted. onComplete follows in every case that reaches here, so
        // a failed load completes without a value.
        if (bitmap != null && !bitmap.isRecycled()) {
            emitter.onNext(bitmap);
        }
        emitter.onComplete();
    }
}
