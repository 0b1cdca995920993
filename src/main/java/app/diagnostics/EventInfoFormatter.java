/*
 * Turns crash-report data (loaded images, backtrace frames, plain strings and open file
 * descriptors) into indented text for display or logging. Each text method writes one entry per
 * line, with two leading spaces and a trailing newline. Each returns null, not an empty string,
 * for null or empty input. fdListSummary groups descriptor entries by path into PathCount objects,
 * counts them, sorts them and formats each group as one line. deduplicateLeaks is the one method
 * that returns an empty list instead of null for empty input.
 */
package app.diagnostics;

import android.text.TextUtils;
import app.core.helpers.CommonHelper;
import app.sorting.SelectorComparator;

import io.sentry.common.info.BackTrace;
import io.sentry.common.info.EventInfo;
import io.sentry.common.info.FDInfo;
import io.sentry.common.info.FDLeak;
import io.sentry.common.info.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class EventInfoFormatter {

    /**
     * The caller must pass a non-null info; only its imageInfo list is checked. An image named
     * libfoo.so with build id b1 and debug id d1 gives the line "  libfoo.so(Build ID:b1) (Debug
     * ID:d1)".
     */
    public static String imageInfoToString(EventInfo info) {
        if (info.imageInfo == null || info.imageInfo.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ImageInfo image : info.imageInfo) {
            text.append("  ");
            text.append(image.imageName);
            text.append("(Build ID:").append(image.buildId).append(")");
            text.append(" (Debug ID:").append(image.debugId).append(")");
            text.append("\n");
        }
        return text.toString();
    }

    /**
     * Each frame becomes "  pc  fileName (methodName)". For example, pc 1a2b in libc.so, method
     * abort, gives "  1a2b  libc.so (abort)".
     */
    public static String backTraceToString(List<BackTrace> backTrace) {
        if (backTrace == null || backTrace.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (BackTrace element : backTrace) {
            text.append("  ");
            text.append(element.pc);
            text.append("  ");
            text.append(element.fileName);
            text.append(" (");
            text.append(element.methodName);
            text.append(")");
            text.append("\n");
        }
        return text.toString();
    }

    public static String stringsToText(List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String str : strings) {
            text.append("  ");
            // Elements must be non-null. Trimming and then removing inner newlines keeps each
            // string on a single output line, so " a\nb " becomes "ab".
            text.append(str.trim().replaceAll("\n", ""));
            text.append("\n");
        }
        return text.toString();
    }

    /**
     * Uses List.contains, which compares with FDLeak.equals, so it keeps the first of any equal
     * leaks and keeps input order. The cost grows with the square of the list size.
     */
    public static ArrayList<FDLeak> deduplicateLeaks(List<FDLeak> leaks) {
        if (leaks == null || leaks.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<FDLeak> result = new ArrayList<>();
        for (FDLeak leak : leaks) {
            if (!result.contains(leak)) {
                result.add(leak);
            }
        }
        return result;
    }

    /**
     * Returns null when fdInfo or its list is null or empty. Otherwise it returns one "count=N
     * path=P" line per distinct path.
     */
    public static ArrayList<String> fdListSummary(FDInfo fdInfo) {
        if (fdInfo == null || fdInfo.fdList == null || fdInfo.fdList.isEmpty()) {
            return null;
        }
        HashMap<String, PathCount> summaryMap = new HashMap<>();
        for (String fd : fdInfo.fdList) {
            String filePath;
            if (TextUtils.isEmpty(fd)) {
                filePath = null;
            } else {
                // Strip the "<fd>:" prefix to keep only the path
                int colonIndex = fd.indexOf(":");
                // The prefix is stripped only when the colon is neither the first nor the last
                // character. So "12:/dev/null" becomes "/dev/null", while ":x" and "12:" are kept
                // whole as the path.
                if (colonIndex > 0 && colonIndex < fd.length() - 1) {
                    filePath = fd.substring(colonIndex + 1);
                } else {
                    filePath = fd;
                }
            }
            // Null or empty entries are left out of the summary entirely and are not counted.
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // The first sighting of a path creates its PathCount with count 0, and the increment
            // below then raises it to 1.
            PathCount count = summaryMap.get(filePath);
            if (count == null) {
                count = new PathCount(filePath);
                summaryMap.put(filePath, count);
            }
            count.count++;
        }
        ArrayList<PathCount> list = new ArrayList<>(summaryMap.values());
        // A HashMap gives no order of its own, so the output order is whatever SelectorComparator
        // constructed with 2 defines.
        Collections.sort(list, new SelectorComparator(2));
        ArrayList<String> result = new ArrayList<>();
        for (PathCount count : list) {
            // Three entries such as "5:/dev/ashmem", "6:/dev/ashmem" and "7:/dev/ashmem" collapse
            // into the single line "count=3 path=/dev/ashmem".
            result.add(String.format("count=%s path=%s", count.count, count.path));
        }
        return result;
    }

    /**
     * Equality and hashing use only path, never count, so a PathCount can be incremented freely
     * without changing how it compares or hashes.
     */
    public static final class PathCount {
        public int count;
        public final String path;

        public PathCount(String path) {
            this.path = path;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PathCount pathCount = (PathCount) o;
            return Objects.equals(path, pathCount.path);
        }

        @Override
        public final int hashCode() {
            // Matches equals: a null path hashes to 0, which is consistent with Objects.equals
            // treating two null paths as equal.
            return (path != null) ? path.hashCode() : 0;
        }
    }
}
