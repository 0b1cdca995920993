/*
 * Static helpers for arithmetic, dimension conversion, string building and tagged logging,
 * combined with two RxJava and lifecycle roles. As an EventMapper, apply maps each lifecycle event
 * to its closing event and throws for events that have none. As an ObservableOnSubscribe,
 * subscribe asks ReactBundleManager whether a hot update is possible, then either emits or
 * completes. The logging helpers differ only in sink and level: Log.e for exceptions and
 * throwables, AppLogger for the rest.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.lifecycle.Lifecycle;

import com.lorvodex.foundation.framework.v2.LCBFragment;

import io.reactivex.ObservableEmitter;

import lifecycle.EventMapper;
import io.reactivex.ObservableOnSubscribe;

import app.log.AppLogger;

import app.zalsavan.ReactBundleManager;

public final class LifecycleLogUtils implements ObservableOnSubscribe, EventMapper<Lifecycle.Event> {
    /**
     * The variant argument is ignored, so both constructors build the same object.
     */
    public LifecycleLogUtils(int variant) {}

    public LifecycleLogUtils() {}

    public static double lerpDouble(double offset, double subtract, double multiply, double add) {
        // For example, offset 4, subtract 2, multiply 3 and add 1 give 7.
        return ((offset - subtract) * multiply) + add;
    }

    public static float dipToPixels(int unit, float value) {
        // Uses the system Resources metrics rather than an app Context's. For example, unit
        // COMPLEX_UNIT_DIP with value 8 at density 2 gives 16 pixels.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(unit, value, displayMetrics);
    }

    public static String appendAllStrings(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithText(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithTwo(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder concatFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static void logExceptionWithTag(String prefix, Exception e, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        // append(Object) writes "null" for a null exception instead of throwing.
        sb.append(e);
        Log.e(tag, sb.toString());
    }

    public static void logDebugMessage(String prefix, String value, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        // Logs at error level through AppLogger, not through Log.
        AppLogger.error(tag, sb.toString());
    }

    public static void logThrowableWithTag(String prefix, Throwable t, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(t);
        Log.e(tag, sb.toString());
    }

    public static void logBuilderContent(StringBuilder builder, int value, String tag) {
        builder.append(value);
        // The int is appended to the caller's builder, which keeps the change after logging.
        AppLogger.debug(tag, builder.toString());
    }

    public static void appendStringLong(StringBuilder builder, String s1, long l, String s2) {
        builder.append(s1);
        builder.append(l);
        builder.append(s2);
    }

    public static void appendAllThree(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    // Maps a lifecycle event to the event that ends it.
    @Override
    public Lifecycle.Event apply(Lifecycle.Event event) {
        // ON_PAUSE maps to ON_STOP and ON_START to ON_STOP, so the result is always a later event.
        // ON_DESTROY and ON_ANY reach the default branch and throw; the failure comes out unwrapped
        // through sneakyThrow.
        try {
            Lifecycle.Event result;
            int i = LCBFragment.DEFAULT_FLAGS;
            switch (event) {
                case ON_CREATE -> result = Lifecycle.Event.ON_DESTROY;
                case ON_START -> result = Lifecycle.Event.ON_STOP;
                case ON_RESUME -> result = Lifecycle.Event.ON_PAUSE;
                case ON_PAUSE -> result = Lifecycle.Event.ON_STOP;
                case ON_STOP -> result = Lifecycle.Event.ON_DESTROY;
                default -> throw new Throwable("Cannot bind outside lifecycle.");
            }
            return result;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public void subscribe(ObservableEmitter result) {
        boolean canHotUpdate = ReactBundleManager.canHotUpdate();
        if (canHotUpdate) {
            // The emitter itself is emitted as the item, and the stream is not completed on this
            // branch.
            result.onNext(result);
        } else {
            // The flag is cleared before onComplete, so code reacting to completion already sees
            // false.
            ReactBundleManager.isUpdating = false;
            result.onComplete();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java erases T, so this cast never fails, and checked throwables escape without being
        // declared.
        throw (T) thrown;
    }
}
