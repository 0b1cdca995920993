/*
 * Decodes HEIF bytes through a native decoder into an Android Bitmap and, on API 34 and up, a
 * Gainmap for HDR display. decodeBitmap decodes the base image into a new or reused bitmap, then
 * runs decodeGainmap on the same bytes and attaches the result. Both methods read sizes, format
 * and color space from one-element arrays that the native call fills in. Both return null, not a
 * partial result, when those values fail their checks.
 */
package heif;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.os.Build;

import app.util5.CommonHelper;

import com.elvatix.xyheif.HeifDecoderNative;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @description HEIF图像解码
 */
@SuppressWarnings("ALL")
public final class HeifDecoder {

  /**
   * Gainmap exists only from API 34, and decodeBitmap calls this method only behind that check.
   * Returns null for empty input or for any invalid value the native decoder reports.
   */
  @SuppressLint("Range")
  public static Gainmap decodeGainmap(byte[] bytes, int requestWidth, int requestHeight, int maxRequestWidth, int maxRequestHeight, int requestScale, int heifResType, int swLevel) {
    if (bytes.length == 0) {
      return null;
    }

    // The one-element arrays act as out parameters for the native call. The three-element arrays
    // hold one value each for red, green and blue, which is the order the Gainmap setters below
    // take.
    final int[] outWidth = new int[1];
    final int[] outHeight = new int[1];
    final int[] outFormat = new int[1];
    final int bytesLength = bytes.length;
    final int[] outImageColorSpace = new int[1];
    final float[] outGainmapRatioMin = new float[3];
    final float[] outGainmapRatioMax = new float[3];
    final float[] outGainmapGamma = new float[3];
    final float[] outGainmapEpsilonSdr = new float[3];
    final float[] outGainmapEpsilonHdr = new float[3];
    final float[] outDisplayRatioForFullHdr = new float[1];
    final float[] outMinDisplayRatioForHdrTransition = new float[1];
    final byte[] gainmapPixels = HeifDecoderNative.jniHeifGainMapStartDecode(bytes, bytesLength,
        requestWidth, requestHeight, maxRequestWidth, maxRequestHeight, requestScale, outWidth, outHeight, outFormat,
        outGainmapRatioMin, outGainmapRatioMax, outGainmapGamma,
        outGainmapEpsilonSdr, outGainmapEpsilonHdr,
        outDisplayRatioForFullHdr, outMinDisplayRatioForHdrTransition,
        outImageColorSpace, heifResType, swLevel);

    final int finalWidth = outWidth[0];
    final int finalHeight = outHeight[0];
    final int finalFormat = outFormat[0];
    final int finalImageColorSpace = outImageColorSpace[0];
    final float displayRatioForFullHdr = outDisplayRatioForFullHdr[0];
    final float minDisplayRatioForHdrTransition = outMinDisplayRatioForHdrTransition[0];
    if (gainmapPixels.length == 0 || finalWidth <= 0 || finalHeight <= 0) {
      gainmapPixels.toString();
      return null;
    }
    // Gainmap requires both display ratios to be at least 1, so smaller values are rejected here
    // and never reach the setters below.
    if (finalFormat <= 0 || displayRatioForFullHdr < 1 || minDisplayRatioForHdrTransition < 1) {
      outGainmapRatioMin.toString();
      outGainmapRatioMax.toString();
      outGainmapGamma.toString();
      outGainmapEpsilonSdr.toString();
      outGainmapEpsilonHdr.toString();
      return null;
    }

    final Bitmap.Config config;
    // Format 1 gives a single-channel ALPHA_8 gainmap, and every other positive format is read as
    // four-channel ARGB_8888.
    if (finalFormat == 1) {
      config = Bitmap.Config.ALPHA_8;
    } else {
      config = Bitmap.Config.ARGB_8888;
    }
    final boolean hasAlpha = true;
    final Bitmap.Config prefConfig = config;
    final ColorSpace.Named name;
    // Color-space code 7 from the native decoder selects Display P3, and every other value falls
    // back to sRGB.
    if (finalImageColorSpace == 7) {
      name = ColorSpace.Named.DISPLAY_P3;
    } else {
      name = ColorSpace.Named.SRGB;
    }
    final ColorSpace colorSpace = ColorSpace.get(name);


    // 注意其中的mutable参数不要用hasAlpha取反，hasAlpha的意思仅仅是是否支持alpha通道
    final Bitmap bitmap = Bitmap.createBitmap(finalWidth, finalHeight, prefConfig,
        hasAlpha, colorSpace);

    // The native buffer must hold at least width times height times bytes-per-pixel, or
    // copyPixelsFromBuffer throws. For example, a 100x50 gainmap needs 20000 bytes as ARGB_8888 or
    // 5000 bytes as ALPHA_8.
    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(gainmapPixels));


    final Gainmap ret = new Gainmap(bitmap);
    ret.setRatioMin(outGainmapRatioMin[0], outGainmapRatioMin[1], outGainmapRatioMin[2]);
    ret.setRatioMax(outGainmapRatioMax[0], outGainmapRatioMax[1], outGainmapRatioMax[2]);
    ret.setGamma(outGainmapGamma[0], outGainmapGamma[1], outGainmapGamma[2]);
    ret.setEpsilonSdr(outGainmapEpsilonSdr[0], outGainmapEpsilonSdr[1], outGainmapEpsilonSdr[2]);
    ret.setEpsilonHdr(outGainmapEpsilonHdr[0], outGainmapEpsilonHdr[1], outGainmapEpsilonHdr[2]);
    ret.setDisplayRatioForFullHdr(displayRatioForFullHdr);
    ret.setMinDisplayRatioForHdrTransition(minDisplayRatioForHdrTransition);
    return ret;
  }


  /**
   * Every Exception, including the IOExceptions thrown inside, is logged and turned into a null
   * return, so callers must check for null instead of relying on the declared exception.
   */
  public static Bitmap decodeBitmap(final byte[] bytes, Bitmap reuseBitmap, int requestWidth, int requestHeight, int maxRequestWidth, int maxRequestHeight)
      throws IOException {
    try {


      if (bytes.length == 0) {
        throw new IOException("fileInputStreamToByteArray=> Invalid InputFile");
      }

      // Runs before the base decode. decodeGainmap makes no such call and is reached only after
      // this one.
      HeifDecoderNative.load();

      final int[] outWidth = new int[1];
      final int[] outHeight = new int[1];
      final int bytesLength = bytes.length;
      final int[] outColorSpace = new int[1];
      final byte[] pixels = HeifDecoderNative.jniHeifStartDecode(bytes, bytesLength,
          0, 0, 0, 0, outWidth, outHeight,
          requestWidth, requestHeight,
          outColorSpace, maxRequestWidth, maxRequestHeight);

      final int finalWidth = outWidth[0];
      final int finalHeight = outHeight[0];
      final int finalColorSpace = outColorSpace[0];
      if (finalWidth <= 0 || finalHeight <= 0) {
        pixels.toString();
        throw new IOException("jniHeifStartDecode error");
      }


      Bitmap bitmap;
      // A reused bitmap is filled as it is, so its size and config must already fit the decoded
      // pixels for the copy below to succeed. A new bitmap is always ARGB_8888.
      if (reuseBitmap == null) {
        final Bitmap.Config config = Bitmap.Config.ARGB_8888;
        final boolean hasAlpha = true;
        final Bitmap.Config prefConfig = config;
        final ColorSpace.Named name;
        if (finalColorSpace == 7) {
          name = ColorSpace.Named.DISPLAY_P3;
        } else {
          name = ColorSpace.Named.SRGB;
        }
        final ColorSpace colorSpace = ColorSpace.get(name);
        bitmap = Bitmap.createBitmap(finalWidth, finalHeight, prefConfig, hasAlpha, colorSpace);
      } else {
        bitmap = reuseBitmap;
      }

      final ByteBuffer out = ByteBuffer.wrap(pixels);
      bitmap.copyPixelsFromBuffer(out);
      // 检测是否有gainmap
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // The gainmap pass decodes the same bytes a second time, with the last three native
        // parameters set to 0.
        final Gainmap gainmap = decodeGainmap(bytes,
            requestWidth, requestHeight, maxRequestWidth, maxRequestHeight, 0, 0, 0);
        if (gainmap != null) {
          gainmap.toString();
        }
        // A null gainmap is set as well, which removes any gainmap a reused bitmap still carried.
        bitmap.setGainmap(gainmap);
      }

      return bitmap;
    } catch (Exception e) {
      CommonHelper.logError("the error is: " + e.getMessage());
    }
    return null;
  }
}
