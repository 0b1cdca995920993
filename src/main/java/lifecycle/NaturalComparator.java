/*
 * Casts the left argument to Comparable and delegates to it; a non-Comparable left argument throws
 * ClassCastException.
 */
package lifecycle;

import java.util.Comparator;

public final class NaturalComparator implements Comparator {

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public final int compare(Object left, Object right) {
            return ((Comparable) left).compareTo(right);
        }
    }
