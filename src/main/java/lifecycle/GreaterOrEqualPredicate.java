package lifecycle;

import java.util.Comparator;

import xx.p;

public final class GreaterOrEqualPredicate implements p  {

        public final Comparator comparator;
        public final Object value;

        public GreaterOrEqualPredicate(NaturalComparator comparator, Object value) {
            this.comparator = comparator;
            this.value = value;
        }

        @Override
        public final boolean test(Object e) {
            // True when e sorts at or after value, so events past the boundary also match.
            return comparator.compare(e, value) >= 0;
        }
    }
