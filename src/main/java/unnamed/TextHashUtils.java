/*
 * Static helpers for hashing, string building, map building, a fixed service iterator and Kotlin
 * property references. Each call stands alone, and the helpers share no state.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class TextHashUtils {
    public static double sqrtOfScaledSum(double base, double power, double offset) {
        // A negative sum gives NaN. For example, base 2, power 8 and offset 9 give sqrt(25) = 5.
        return Math.sqrt((base * power) + offset);
    }

    public static int combineBooleanHash(boolean value, int offset, int multiplier) {
        // hashBoolean gives 1231 for true and 1237 for false, so true, 0 and 31 give 38161.
        return (com.google.protobuf.Internal.hashBoolean(value) + offset) * multiplier;
    }

    public static String concatMixed(String s1, int num1, String s2, int num2, String s3) {
        return new StringBuilder(s1).append(num1).append(s2).append(num2).append(s3).toString();
    }

    public static String appendUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String concat3Plain(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntegerAndString(StringBuilder builder, Integer num, String suffix) {
        // append(Object) writes "null" for a null Integer.
        builder.append(num);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendBooleanAndChar(StringBuilder builder, boolean b, char c) {
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendBooleanAndString(StringBuilder builder, boolean b, String s) {
        builder.append(b);
        builder.append(s);
        return builder.toString();
    }

    public static HashMap singletonMap(String key, String value) {
        // A mutable HashMap is returned, so callers may add entries; a null key or value is
        // accepted.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    // Fixed list of service implementations in place of a ServiceLoader lookup.
    public static Iterator serviceIterator() {
        try {
            AndroidExceptionPreHandler provider = new AndroidExceptionPreHandler();
            // Any failure while building the handler is wrapped in ServiceConfigurationError, the
            // error type ServiceLoader uses.
            return Arrays.asList(new CoroutineExceptionHandler[]{provider}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static Map unmodifiableCopy(HashMap original) {
        // The copy is taken first, so later changes to original do not show through the returned
        // view; the values themselves are shared.
        return Collections.unmodifiableMap(new HashMap(original));
    }

    public static KProperty1 createPropertyReference(Class serviceClass, String methodName, String argument,
                                                     int flags) {
        // The arguments pass unchanged to PropertyReference1Impl, and Reflection.property1 returns
        // the reference as a KProperty1.
        return Reflection.property1(new PropertyReference1Impl(serviceClass, methodName, argument, flags));
    }

    public static void appendAllFour(StringBuilder builder, String s1, String s2, String s3, String s4) {
        // Appends in argument order to the caller's builder; null strings become "null".
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }
}
