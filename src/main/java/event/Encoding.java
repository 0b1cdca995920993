/*
 * Immutable value naming an encoding: equal names mean equal objects and equal hashes, and the
 * string form wraps the name as Encoding{name="..."}.
 */
package event;
import unnamed.AppHelpers;


public final class Encoding {
    public final String name;

    /**
     * A null name is rejected here, so equals and hashCode can dereference it without checks.
     */
    public Encoding(String name) {
        if (name != null) {
            this.name = name;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @Override
    public final boolean equals(Object o) {
        String str = this.name;
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return str.equals(((Encoding) o).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return AppHelpers.appendTwoStrings(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
