/*
 * Stateless value type: every instance equals every other, hashes to the same value, and prints
 * the same text.
 */
package validity;

/** Version and duration are both fixed at 0. */
public final class ValidityDuration {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidityDuration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing version 0 and duration 0 gives 0 * 31 + 0 = 0.
        int hash = Integer.hashCode(0) * 31;
        return Integer.hashCode(0) + hash;
    }

    @Override
    public final String toString() {
        return "ValidityDuration(version=0, duration=0)";
    }
}
