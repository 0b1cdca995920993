package app.json.values;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class VersionComparator {

    /**
     * Compares dot-separated integers part by part. Example: "1.10" vs "1.9" gives
     * LEFT_BIGGER_RIGHT. Returns null if either string is null or lacks a dot.
     */
    public static CompareResult compareVersions(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return null;
        }
        try {
            if (StringsKt.contains(str1, ".", false) && StringsKt.contains(str2, ".", false)) {
                java.util.List<String> a = StringsKt.split(str1, new String[]{"."}, false, 0);
                java.util.List<Integer> list1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(a, 10));
                for (String t : a) {
                    list1.add(Integer.parseInt(t));
                }
                java.util.List<String> b = StringsKt.split(str2, new String[]{"."}, false, 0);
                java.util.List<Integer> list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(b, 10));
                for (String t : b) {
                    list2.add(Integer.parseInt(t));
                }
                int length = Math.min(list1.size(), list2.size());
                for (int i = 0; i < length; i++) {
                    if (list1.get(i).intValue() < list2.get(i).intValue()) {
                        return CompareResult.RIGHT_BIGGER_LEFT;
                    }
                    if (list1.get(i).intValue() > list2.get(i).intValue()) {
                        return CompareResult.LEFT_BIGGER_RIGHT;
                    }
                }
                // Equal common parts: the longer one wins, so "1.2.0" beats "1.2".
                if (list1.size() > list2.size()) {
                    return CompareResult.LEFT_BIGGER_RIGHT;
                }
                if (list1.size() < list2.size()) {
                    return CompareResult.RIGHT_BIGGER_LEFT;
                }
                return CompareResult.EQUAL;
            }
        } catch (Exception ex) {
        }
        // Also reached when a part is not an integer, such as "1.2a", because parseInt throws.
        return null;
    }


    public enum CompareResult {
        LEFT_BIGGER_RIGHT,
        RIGHT_BIGGER_LEFT,
        EQUAL;
    }
}
