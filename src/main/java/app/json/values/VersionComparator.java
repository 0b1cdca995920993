/*
 * Compares two dotted numeric version strings segment by segment and reports which one is larger,
 * or null when they cannot be compared.
 */
package app.json.values;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class VersionComparator {

    /**
     * Returns null for a null argument, when either string lacks a dot, or when any segment is not
     * a decimal int, because NumberFormatException is caught. For example, "1..2", "1." and "10"
     * all give null.
     */
    public static CompareResult compareVersions(String left, String right) {
        if (left == null || right == null) {
            return null;
        }
        try {
            if (StringsKt.contains(left, ".", false) && StringsKt.contains(right, ".", false)) {
                java.util.List<String> a = StringsKt.split(left, new String[]{"."}, false, 0);
                java.util.List<Integer> leftParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(a, 10));
                for (String t : a) {
                    leftParts.add(Integer.parseInt(t));
                }
                java.util.List<String> b = StringsKt.split(right, new String[]{"."}, false, 0);
                java.util.List<Integer> rightParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(b, 10));
                for (String t : b) {
                    rightParts.add(Integer.parseInt(t));
                }
                // Segments are compared as numbers, not text. "1.10" against "1.9" stops at 10 > 9
                // and returns LEFT_BIGGER_RIGHT.
                int length = Math.min(leftParts.size(), rightParts.size());
                for (int i = 0; i < length; i++) {
                    if (leftParts.get(i).intValue() < rightParts.get(i).intValue()) {
                        return CompareResult.RIGHT_BIGGER_LEFT;
                    }
                    if (leftParts.get(i).intValue() > rightParts.get(i).intValue()) {
                        return CompareResult.LEFT_BIGGER_RIGHT;
                    }
                }
                // When all shared segments are equal, the string with more segments is larger:
                // "1.2.0" beats "1.2" even though the extra segment is 0.
                if (leftParts.size() > rightParts.size()) {
                    return CompareResult.LEFT_BIGGER_RIGHT;
                }
                if (leftParts.size() < rightParts.size()) {
                    return CompareResult.RIGHT_BIGGER_LEFT;
                }
                return CompareResult.EQUAL;
            }
        } catch (Exception ex) {
        }
        return null;
    }


    public enum CompareResult {
        LEFT_BIGGER_RIGHT,
        RIGHT_BIGGER_LEFT,
        EQUAL;
    }
}
