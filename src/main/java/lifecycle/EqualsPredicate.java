/*
 * An RxJava predicate that accepts an item only when it equals the stored value; a null item
 * throws NullPointerException.
 */
package lifecycle;

import io.reactivex.functions.Predicate;

public final class EqualsPredicate implements Predicate  {

        public final Object value;

        public EqualsPredicate(Object value) {
            this.value = value;
        }

        @Override
        public final boolean test(Object e) {
            return e.equals(value);
        }
    }
