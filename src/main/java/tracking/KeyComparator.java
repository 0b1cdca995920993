/*
 * Orders Map entries by their String keys in natural order. Both arguments must be Map.Entry
 * objects with String keys, or the casts throw.
 */
package tracking;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class KeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((String) ((Map.Entry) obj).getKey()).toString(), ((String) ((Map.Entry) obj2).getKey()).toString());
    }

}
