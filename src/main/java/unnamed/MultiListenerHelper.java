/*
 * Static hash-combining and logging helpers, an RxJava BiFunction that wraps a Throwable and an
 * Integer through UploaderFlow, and an OkHttpClientFactory for the React Native network module.
 * The factory reads the HTTP client from the AppContainer instance's httpServiceProvider.
 */
package unnamed;

import android.util.Log;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.lorvodex.uploader.api.internal.UploaderFlow;

import app.bootstrap.AppContainer;
import app.bootstrap.HttpServiceProvider;

import io.reactivex.functions.BiFunction;

import java.util.List;

import kotlin.Lazy;

import app.log.AppLogger;

import okhttp3.OkHttpClient;

public final class MultiListenerHelper implements BiFunction, OkHttpClientFactory {
    public static int combineDoubleBitsHash(double value, int multiplier, int add) {
        // For example, value 0.0 has all-zero bits, so multiplier 1 and add 31 give (0 + 1) * 31 =
        // 31.
        return (com.google.protobuf.Internal.hashLong(Double.doubleToLongBits(value)) + multiplier) * add;
    }

    public static int combineLongHashValue(long value, int multiplier, int add) {
        // Long.hashCode folds the high and low halves together, just as hashLong does for the
        // doubles above.
        return (Long.hashCode(value) + multiplier) * add;
    }

    public static int combineListHash(List list, int coefficient, int multiplier) {
        // list.hashCode depends on every element in order; a null list throws
        // NullPointerException.
        int listHash = list.hashCode();
        return (listHash + coefficient) * multiplier;
    }

    public static int combineBoolHash(boolean value, int increment, int base) {
        int boolHash = Boolean.hashCode(value);
        // Boolean.hashCode is 1231 for true and 1237 for false, so true, 1 and 2 give 2464.
        return (boolHash + increment) * base;
    }

    public static StringBuilder newBuilderFive(String s1, String s2, String s3, int num, String s4) {
        return new StringBuilder(s1).append(s2).append(s3).append(num).append(s4);
    }

    public static void logFormattedMessage(String prefix, int param1, String suffix, int param2, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(param1);
        sb.append(suffix);
        sb.append(param2);
        AppLogger.debug(tag, sb.toString());
    }

    public static void logExceptionString(Exception ex, StringBuilder builder, String tag) {
        // Unlike append(Object), ex.toString() throws NullPointerException on a null exception.
        builder.append(ex.toString());
        Log.e(tag, builder.toString());
    }

    @Override
    public Object apply(Object param1, Object param2) {
        // Each cast throws ClassCastException when its argument has the wrong type.
        return UploaderFlow.wrapThrowable((Throwable) param1, (Integer) param2);
    }

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        Lazy<AppContainer> instanceDelegate = AppContainer.lazyInstance;
        HttpServiceProvider provider = AppContainer.Companion.getInstance().httpServiceProvider;
        OkHttpClient client;
        // A null provider yields a null client rather than an exception.
        if (provider != null) {
            client = provider.getOkHttpClient();
        } else {
            client = null;
        }
        return client;
    }
}
