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
        int i = this.$size;
        // -13421773 is the result for a null, recycled, fully transparent or failing bitmap.
        int iRgb = -13421773;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // Scaling to size by size limits the work to size squared pixel reads. A size of 0
                // or below makes createScaledBitmap throw, which leads to the fallback color.
                Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmap, i, i, false);
                int width = bitmapCreateScaledBitmap.getWidth();
                int i2 = 0;
                long j = 0;
                long j2 = 0;
                // Channel sums are longs, so large sizes cannot overflow the totals.
                long j3 = 0;
                for (int i3 = 0; i3 < width; i3++) {
                    int height = bitmapCreateScaledBitmap.getHeight();
                    for (int i4 = 0; i4 < height; i4++) {
                        int pixel = bitmapCreateScaledBitmap.getPixel(i3, i4);
                        // Only count mostly opaque pixels.
                        if (Color.alpha(pixel) > 128) {
                            i2++;
                            j += Color.red(pixel);
                            j2 += Color.green(pixel);
                            j3 += Color.blue(pixel);
                        }
                    }
                }
                // The caller's bitmap must stay usable, so recycling is guarded by a comparison
                // with the source.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(bitmapCreateScaledBitmap, bitmap)) {
                    bitmapCreateScaledBitmap.recycle();
                }
                if (i2 == 0) {
                    iRgb = -13421773;
                } else {
                    // Integer averages over opaque pixels only; for example, red values 10, 20 and
                    // 30 average to 20.
                    int i5 = (int) (j / i2);
                    int i6 = (int) (j2 / i2);
                    int i7 = (int) (j3 / i2);
                    float[] fArr = new float[3];
                    Color.RGBToHSV(i5, i6, i7, fArr);
                    // Saturation and value go through xz.j.w0 with bounds 20 and 40 on a 0 to 100
                    // scale, then are scaled back to 0 to 1. Hue is kept as it is.
                    float fW0 = kotlin.ranges.RangesKt.coerceIn(fArr[1] * 100.0f, 20.0f, 40.0f);
                    float fW02 = kotlin.ranges.RangesKt.coerceIn(fArr[2] * 100.0f, 20.0f, 40.0f);
                    fArr[1] = fW0 / 100.0f;
                    fArr[2] = fW02 / 100.0f;
                    iRgb = Color.HSVToColor(fArr);
                }
            } catch (Exception unused) {
                // Any exception, e.g. from scaling, gives the fallback color.
                iRgb = -13421773;
            }
        }
        return new Integer(iRgb);
    }
}
