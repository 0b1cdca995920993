/*
 * Maps each d priority to an int code and back, using two tables filled once in the static
 * initializer from the same three pairs. toValue and fromValue throw rather than fall back to a
 * default when a key is unknown.
 */
package priority;

import android.util.SparseArray;

import event.d;

import java.util.HashMap;

import unnamed.HashStringHelpers;

public final class PriorityMapping {
    public static final SparseArray<d> valueToPriority = new SparseArray<>();
    public static final HashMap<d, Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(d.DEFAULT, 0);
        priorityToValue.put(d.VERY_LOW, 1);
        priorityToValue.put(d.HIGHEST, 2);

        // Building the reverse table from the forward map keeps both tables consistent;
        // SparseArray.append accepts keys in any order.
        for (d priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static int toValue(d priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * For example, 2 gives HIGHEST and 1 gives VERY_LOW, while 5 throws IllegalArgumentException.
     */
    public static d fromValue(int value) {
        d priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(HashStringHelpers.concat("Unknown Priority for value ", value));
        }
        return priority;
    }
}
