/*
 * Static helpers for linear mapping, float hashing and string building, plus an RxJava Consumer
 * that rethrows whatever Throwable it receives. accept relies on sneakyThrow, so checked
 * exceptions escape without being wrapped.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

public final class MixedMathStringUtils implements Consumer {
    public static float lerpFloat(float value, float origin, float scale, float offset) {
        // e.g. value 5, origin 1, scale 2 and offset 3 give 11.
        return ((value - origin) * scale) + offset;
    }

    public static int combineFloatHash(float f, int i, int i2, int i3, int i4) {
        // floatToIntBits uses the raw bits, so 0.0f gives 0 while -0.0f does not. For example, f
        // 0.0f, i 1, i2 31, i3 0 and i4 1 give 31.
        return ((i + Float.floatToIntBits(f)) * i2 + i3) * i4;
    }

    public static String concatWithChar(String prefix, char sep, String s) {
        // Because prefix is a String, sep is joined as a character, not as its numeric code.
        return prefix + sep + s;
    }

    public static String concatWithInts(String prefix, int a, String mid, int b) {
        return new StringBuilder(prefix).append(a).append(mid).append(b).toString();
    }

    public static String concat3Strings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String middle) {
        return new StringBuilder(prefix).append(value).append(middle);
    }

    public static StringBuilder appendAndCopy(StringBuilder builder, int value, String part2,
                                              StringBuilder builder2, String initialSuffix) {
        builder.append(value);
        builder.append(part2);
        // builder is changed in place, and its whole content, not only the new part, is copied
        // into builder2; the returned builder is new and starts with initialSuffix.
        builder2.append(builder.toString());
        return new StringBuilder(initialSuffix);
    }

    public static void appendAllMixed(StringBuilder builder, int num, String s1, String s2, String s3) {
        builder.append(num);
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    public static void dispatchWithKey(PluginResult.ResultFactory factory, int key, String message,
                                       ResultCallback callback) {
        // getClass throws NullPointerException for a null factory, so a missing factory fails
        // before the callback runs.
        factory.getClass();
        // failure is called statically, so the factory instance itself is not consulted.
        callback.onResult(PluginResult.ResultFactory.failure(key, message));
    }

    @Override
    public void accept(Object throwable) {
        // A non-Throwable argument fails here with ClassCastException instead of being rethrown.
        Throwable error = (Throwable) throwable;
        throw sneakyThrow(error);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
