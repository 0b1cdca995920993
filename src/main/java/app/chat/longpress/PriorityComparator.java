package app.chat.longpress;

import app.core.helpers.CommonHelper;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class PriorityComparator<T> implements Comparator {
    @Override
    public final int compare(@NotNull Object t, @NotNull Object t2) {
        // Arguments are swapped so a higher priority sorts first.
        return CommonHelper.compareNullable(((MenuItem2) t2).priority(), ((MenuItem2) t).priority());
    }
}
