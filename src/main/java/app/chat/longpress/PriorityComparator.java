/*
 * Orders menu items by descending priority by comparing the second argument's priority to the
 * first, so 0 sorts before -1.
 */
package app.chat.longpress;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class PriorityComparator<T> implements Comparator {
    @Override
    public final int compare(@NotNull Object t, @NotNull Object t2) {
        return ComparisonsKt.compareValues(((MenuItem) t2).priority(), ((MenuItem) t).priority());
    }
}
