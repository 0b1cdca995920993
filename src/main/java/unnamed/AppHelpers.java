/*
 * Static helpers for arithmetic, hash-mixing steps, string building, navigation, logging and file
 * checks, alongside one instance that serves as four kinds of callback. As an RxJava consumer,
 * accept prints a Throwable's stack trace. As a lifecycle mapper, apply turns an activity event
 * into the event that closes its scope. As an observable source, subscribe emits a stored bundle
 * list at most once and then completes. onEvent ignores its input.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.bundle.BundleListResponse;

import com.google.gson.Gson;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import app.json.values.ResourceConfigPrefs;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;

import jsbridge.JsErrorListener;

import lifecycle.EventMapper;

import ui.lifecycle.ActivityLifecycleEvent;

import app.log.AppLogger;

import app.zalsavan.ReactBundleStore;
import app.zalsavan.ZalsaVanManager;

import com.therouter.router.Navigator;

public final class AppHelpers implements ObservableOnSubscribe, Consumer, EventMapper, JsErrorListener {
    /**
     * Multiplies the first three values, then adds d; for example 2, 3, 4 and 1 give 25.0.
     */
    public static double multiplyAdd(double a, double b, double c, double d) {
        return a * b * c + d;
    }

    /**
     * One int mixing step, ((a + b) * c + d) * e, where overflow wraps silently; for example 1, 2,
     * 3, 4 and 5 give (9 + 4) * 5 = 65.
     */
    public static int hashCombine(int a, int b, int c, int d, int e) {
        return ((a + b) * c + d) * e;
    }

    /**
     * Uses the same formula as hashCombine, except that the first term is protobuf's int hash of
     * the long value.
     */
    public static int hashCombineLong(long value, int base, int mult, int offset, int factor) {
        return ((com.google.protobuf.Internal.hashLong(value) + base) * mult + offset) * factor;
    }

    /**
     * The capacity only presizes the builder, so the result equals text, and a null text gives
     * "null".
     */
    public static String concatWithCapacity(int capacity, String text) {
        return new StringBuilder(capacity).append(text).toString();
    }

    /**
     * The fragment is appended through String.valueOf, so its toString text sits between prefix
     * and suffix.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /**
     * The caller's builder is changed in place and keeps the new text; the return value is the
     * whole builder content, not only the appended part.
     */
    public static String appendIntString(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendLongChar(StringBuilder builder, long value, char text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendLongString(StringBuilder builder, long value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendStringChar(StringBuilder builder, String text, char value) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendDecimalString(StringBuilder builder, BigDecimal value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; the double uses
     * Double.toString, so 1 becomes "1.0".
     */
    public static StringBuilder buildDoubleString(String prefix, double value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void showWithContext(String message, Context context, int flags) {
        new Navigator(message).navigation(context);
    }

    /**
     * Logs at debug level with message as the first argument and tag joined directly to component,
     * with no separator, as the second.
     */
    public static void logMessage(String tag, String component, String message) {
        AppLogger.debug(message, new StringBuilder(tag).append(component).toString());
    }

    /**
     * True when anything exists at the path, including a directory.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    @Override
    public void onEvent(String str) {
    }

    @Override
    public void accept(Object th) {
        // Throws ClassCastException if the value is not a Throwable. The uploader's token request
        // logs its errors this way (UploadFlowImpl.requestTokens's doOnError).
        ((Throwable) th).printStackTrace();
    }

    /**
     * Maps each event to the event that ends its scope, e.g. ON_RESUME gives ON_PAUSE and
     * ON_CREATE gives ON_DESTROY; ON_DESTROY reaches the default case and throws
     * LifecycleEndedException, so binding after destroy fails.
     */
    @Override
    public Object apply(Object obj) {
        ActivityLifecycleEvent activityLifecycleEvent = (ActivityLifecycleEvent) obj;
        switch (activityLifecycleEvent) {
            case ON_CREATE:
                return ActivityLifecycleEvent.ON_DESTROY;
            case ON_START:
                return ActivityLifecycleEvent.ON_STOP;
            case ON_RESUME:
                return ActivityLifecycleEvent.ON_PAUSE;
            case ON_PAUSE:
                return ActivityLifecycleEvent.ON_STOP;
            case ON_STOP:
                return ActivityLifecycleEvent.ON_DESTROY;
            default:
                throw new LifecycleEndedException("Cannot bind outside lifecycle.");
        }
    }

    @Override
    public void subscribe(ObservableEmitter pagLoadResult) {
        boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
        ReactBundleStore.INSTANCE.getClass();
        BundleListResponse result = null;
        // A missing key returns the null default, which skips parsing.
        String configValue = ResourceConfigPrefs.getConfigValue("need_update_list", null);
        if (configValue != null) {
            try {
                // Parse errors are swallowed and result stays null; Gson also returns null for an
                // empty string.
                result = new Gson().fromJson(configValue, BundleListResponse.class);
            } catch (Exception ignored) {}
        }
        // RxJava rejects null in onNext, so nothing is emitted when there is no usable list.
        if (result != null) {
            pagLoadResult.onNext(result);
        }
        // Completion is signalled in every case, so subscribers finish even when nothing was
        // emitted.
        pagLoadResult.onComplete();
    }
}
