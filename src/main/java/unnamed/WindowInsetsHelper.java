/*
 * Static helpers for hashing, Compose node and group handling, string building and logging, plus
 * three callback roles. As an OnApplyWindowInsetsListener it lets the view apply the insets first,
 * then zeroes the top inset before returning them. As an Easing it behaves linearly. As an RxJava
 * Function it ignores its input and returns a fresh ResourceListFetcher's fetchResourceList
 * result. A fixed iterator supplies the Android main-dispatcher factory without a ServiceLoader
 * scan.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.node.LayoutNode;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function3;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.log.AppLogger;

import app.zalsavan.ResourceListFetcher;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import logging.Logger2;

public final class WindowInsetsHelper implements Easing, Function, OnApplyWindowInsetsListener {
    public static int combineIntHashPlain(int initial, int multiplier, int add) {
        // Integer.hashCode returns the value itself, so 5, 1 and 31 give 186.
        return (Integer.hashCode(initial) + multiplier) * add;
    }

    public static int combineLongHash(long value, int multiplier, int add) {
        // For example, value 1 hashes to 1, so multiplier 2 and add 3 give 9.
        int bits = com.google.protobuf.Internal.hashLong(value);
        return (bits + multiplier) * add;
    }

    public static int getAggregateChildKinds(LayoutNode node) {
        // Reads the aggregate child-kind set kept on the head of the node's node chain.
        return node.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat4(String s1, String s2, String s3, String s4) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String appendFloatAndChar(StringBuilder builder, float value, char c) {
        // The float is written in Java's decimal form; for example, 1.5f and '%' add "1.5%" after
        // any existing text.
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static String appendAllMixedFive(StringBuilder builder, int num, String s1, int num2, String s2) {
        builder.append(num);
        builder.append(s1);
        builder.append(num2);
        builder.append(s2);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithThree(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    // Fixed list of factory implementations in place of a ServiceLoader lookup.
    public static Iterator serviceIteratorDefault() {
        try {
            AndroidDispatcherFactory impl = new AndroidDispatcherFactory();
            // Construction failures surface as ServiceConfigurationError, as they would from
            // ServiceLoader.
            return Arrays.asList(new MainDispatcherFactory[]{impl}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static void invokeComposable(int slot, Function3 function, SkippableUpdater updater,
                                        Composer composer, int anchorKey) {
        // slot is boxed to Integer for the Function3 call.
        function.invoke(updater, composer, slot);
        // The group opens after the content call, so the caller must close it with a matching end
        // call on the same composer.
        composer.startReplaceableGroup(anchorKey);
    }

    public static void logExceptionMessage(Exception exception, StringBuilder builder, String tag) {
        // getMessage may be null, and then "null" is logged.
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
    }

    public static void logIntMessage(String prefix, int value, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        AppLogger.debug(tag, sb.toString());
    }

    public static void sendMessage(String prefix, String content, Logger2 logger, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(content);
        // Logger2.i takes the message first and the tag second.
        logger.i(sb.toString(), tag);
    }

    @Override
    public Object apply(Object arg) {
        // The argument is ignored, and each call builds a new fetcher.
        return new ResourceListFetcher().fetchResourceList();
    }

    // Drops the top status bar inset.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The view's own inset handling runs first, and the code below edits its result, not the
        // raw input.
        WindowInsetsCompat applyCompat = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        WindowInsetsCompat result;
        // From API 30 the per-type Insets API is used: status-bar left, right and bottom are kept,
        // and the builder starts from the applied insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets insets = applyCompat.getInsets(WindowInsetsCompat.Type.statusBars());
            // For example, status-bar insets of left 0, top 63, right 0 and bottom 0 become all
            // zeros.
            Insets newInsets = Insets.of(insets.left, 0, insets.right, insets.bottom);
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(applyCompat);
            result = builder.setInsets(WindowInsetsCompat.Type.statusBars(), newInsets).build();
        } else {
            // Below API 30 the top of the whole system-window inset is set to 0, so every system
            // bar's top share is dropped, not only the status bar's.
            result = applyCompat.replaceSystemWindowInsets(
                    applyCompat.getSystemWindowInsetLeft(), 0,
                    applyCompat.getSystemWindowInsetRight(), applyCompat.getSystemWindowInsetBottom());
        }
        return result;
    }

    @Override
    public float transform(float x) {
        // Linear easing returns x unchanged; for example, 0.3 gives 0.3.
        return EasingKt.getLinearEasing().transform(x);
    }
}
