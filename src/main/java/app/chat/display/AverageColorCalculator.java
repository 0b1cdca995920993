/*
 * Computes a tint from a bitmap's average color, as a coroutine body that returns a boxed color
 * int. It scales the bitmap to size by size and averages the channels of pixels with alpha above
 * 128. It then clamps the color's saturation and value while keeping its hue. A null or recycled
 * bitmap, a scaled copy with no such pixels, or any exception gives the same fallback constant.
 */
package app.chat.display;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.chat.utils.ImageColorExtractor$getAverageColorAsync$2", f = "ImageColorExtractor.kt", l = {}, m = "invokeSuspend")
public final class AverageColorCalculator extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final int $size;

    public AverageColorCalculator(Bitmap bitmap, int size, kotlin.coroutines.Continuation<? super AverageColorCalculator> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$bitmap = bitmap;
        this.$size = size;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new AverageColorCalculator(this.$bitmap, this.$size, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AverageColorCalculator) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Bitmap bitmap = this.$bitmap;
        int size = this.$size;
        // The fallback color, returned unchanged when the bitmap is null or recycled.
        int iRgb = -13421773;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // Scaling to size by size without filtering limits the loop to size squared
                // getPixel calls, e.g. 16 gives 256.
                Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                int width = bitmapCreateScaledBitmap.getWidth();
                int opaqueCount = 0;
                // The sums are long, so large scaled sizes cannot overflow them; each pixel adds
                // at most 255 per channel.
                long redSum = 0;
                long greenSum = 0;
                long blueSum = 0;
                for (int x = 0; x < width; x++) {
                    int height = bitmapCreateScaledBitmap.getHeight();
                    for (int y = 0; y < height; y++) {
                        int pixel = bitmapCreateScaledBitmap.getPixel(x, y);
                        // Only count mostly opaque pixels.
                        if (Color.alpha(pixel) > 128) {
                            opaqueCount++;
                            redSum += Color.red(pixel);
                            greenSum += Color.green(pixel);
                            blueSum += Color.blue(pixel);
                        }
                    }
                }
                // The scaled bitmap is recycled only when it is a different object, so the
                // caller's bitmap stays usable when scaling returns it as is.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(bitmapCreateScaledBitmap, bitmap)) {
                    bitmapCreateScaledBitmap.recycle();
                }
                if (opaqueCount == 0) {
                    iRgb = -13421773;
                } else {
                    // Integer division floors each average, e.g. a red sum of 1000 over 3 pixels
                    // gives 333.
                    int red = (int) (redSum / opaqueCount);
                    int green = (int) (greenSum / opaqueCount);
                    int blue = (int) (blueSum / opaqueCount);
                    float[] hsv = new float[3];
                    Color.RGBToHSV(red, green, blue, hsv);
                    // Saturation and value go through coerceIn with bounds 20 and 40 on a 0 to 100
                    // scale, then are scaled back to 0 to 1. Hue is kept as it is.
                    float saturation = kotlin.ranges.RangesKt.coerceIn(hsv[1] * 100.0f, 20.0f, 40.0f);
                    // For example, an average of 200, 100, 50 has saturation 75 and value about
                    // 78. Both become 40, and the hue of 20 degrees stays.
                    float value = kotlin.ranges.RangesKt.coerceIn(hsv[2] * 100.0f, 20.0f, 40.0f);
                    hsv[1] = saturation / 100.0f;
                    hsv[2] = value / 100.0f;
                    iRgb = Color.HSVToColor(hsv);
                }
            } catch (Exception unused) {
                iRgb = -13421773;
            }
        }
        return new Integer(iRgb);
    }
}
