package lifecycle;

import java.util.Comparator;

import io.reactivex.functions.Predicate;

/**
 * An RxJava predicate that accepts an item once the comparator ranks it at or above the stored
 * value. With NaturalComparator, this means the boundary event itself or any event ordered after
 * it.
 */
public final class GreaterOrEqualPredicate implements Predicate  {

        public final Comparator comparator;
        public final Object value;

        public GreaterOrEqualPredicate(NaturalComparator comparator, Object value) {
            this.comparator = comparator;
            this.value = value;
        }

        @Override
        public final boolean test(Object e) {
            return comparator.compare(e, value) >= 0;
        }
    }
