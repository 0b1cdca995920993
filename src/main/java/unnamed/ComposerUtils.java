/*
 * Static helpers for string building and for feeding a Compose Composer, plus an RxJava Consumer
 * that only checks its argument's type.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function2;

public final class ComposerUtils implements Consumer {
    public static String concatStringInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static void applyRemembered(int rememberedValue, Composer currentComposer, int flags, Function2 block) {
        // The remembered value is stored before flags and block are handed to Composer.apply.
        currentComposer.updateRememberedValue(rememberedValue);
        currentComposer.apply(flags, block);
    }

    // Cast to a type that has no instances: only null passes.
    public static void requireNullCast(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public void accept(Object argument) {
        // The cast throws ClassCastException for any non-Throwable; null passes, and nothing else
        // is done.
        Throwable exception = (Throwable) argument;
    }

    public static void appendAllFive(StringBuilder builder, int num, String s1, int num2, String s2) {
        // Appends to the caller's builder in place and returns nothing.
        builder.append(num);
        builder.append(s1);
        builder.append(num2);
        builder.append(s2);
    }
}
