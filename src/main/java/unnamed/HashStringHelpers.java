/*
 * Static helpers for double arithmetic, one-step hash mixing and string building, plus a lifecycle
 * mapper whose apply gives the end event for an active state. hashString is the step that
 * HybridFrameMonitorField.hashCode chains to fold one field into a running 31-based hash. Most
 * string helpers either return a new String or change the caller's builder in place and return its
 * full content.
 */
package unnamed;

import android.util.Base64;

import androidx.compose.runtime.ComposerKt;

import com.uber.autodispose.lifecycle.LifecycleEndedException;

import java.util.List;

import kotlin.KotlinNothingValueException;

import lifecycle.EventMapper;

import ui.lifecycle.ActiveState;

public final class HashStringHelpers implements EventMapper {
    /**
     * Plain double arithmetic, so a d of 0 gives infinity or NaN instead of throwing; for example
     * 2, 3, 4 and 5 give 2.0.
     */
    public static double multiplyAddDivide(double a, double b, double c, double d) {
        return (a * b + c) / d;
    }

    /**
     * One step of a chained hash: add the value's hash to the running hash h, then multiply by
     * prime, with int overflow wrapping.
     */
    public static int hashDouble(double value, int h, int prime) {
        return (Double.hashCode(value) + h) * prime;
    }

    public static int hashFloat(float value, int h, int prime) {
        return (Float.hashCode(value) + h) * prime;
    }

    /**
     * s must be non-null; for example "a" (hash 97) with h 0 and prime 31 gives 3007.
     */
    public static int hashString(String s, int h, int prime) {
        return (s.hashCode() + h) * prime;
    }

    /**
     * protobuf's hashBoolean gives 1231 for true and 1237 for false, which then pass through the
     * same mixing formula as the other helpers.
     */
    public static int hashBoolean(boolean value, int base, int mult, int offset, int factor) {
        return ((com.google.protobuf.Internal.hashBoolean(value) + base) * mult + offset) * factor;
    }

    /**
     * A null message is appended as "null".
     */
    public static String appendExceptionMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatLongString(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String appendIntChar(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /**
     * The list is appended through its toString form, e.g. "[a, b]", then the char.
     */
    public static String appendListChar(StringBuilder builder, List list, char ch) {
        builder.append(list);
        builder.append(ch);
        return builder.toString();
    }

    public static StringBuilder buildIntStrings(String prefix, int value, String a, String b, String c) {
        return new StringBuilder(prefix).append(value).append(a).append(b).append(c);
    }

    /**
     * otherBuilder receives the whole content of builder, including any earlier text, not only a
     * and b; the returned builder is new and holds only text.
     */
    public static StringBuilder appendAndCreate(StringBuilder builder, String a, String b, StringBuilder otherBuilder, String text) {
        builder.append(a);
        builder.append(b);
        otherBuilder.append(builder.toString());
        return new StringBuilder(text);
    }

    /**
     * composeRuntimeError throws, so the exception returned after it only gives callers a value of
     * the expected type.
     */
    public static KotlinNothingValueException composeError(String message) {
        ComposerKt.composeRuntimeError(message.toString());
        return new KotlinNothingValueException();
    }

    public static void appendBase64(String content, int flags, StringBuilder builder, StringBuffer buffer) {
        // The UTF-8 bytes are Base64-encoded with Android's flag bits, such as NO_WRAP.
        builder.append(Base64.encodeToString(content.getBytes(java.nio.charset.StandardCharsets.UTF_8), flags));
        // buffer receives the builder's whole content, including any text it held before the call.
        buffer.append(builder.toString());
    }

    /**
     * Returns nothing, so the caller reads the result from builder; c is appended as decimal
     * digits.
     */
    public static void appendParts(StringBuilder builder, String a, String b, int c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Only ACTIVE has an end event, INACTIVE; any other state throws LifecycleEndedException.
     */
    @Override
    public Object apply(Object obj) {
        ActiveState state = (ActiveState) obj;
        switch (state) {
            case ACTIVE:
                return ActiveState.INACTIVE;
            default:
                throw new LifecycleEndedException("Cannot bind outside lifecycle.");
        }
    }
}
