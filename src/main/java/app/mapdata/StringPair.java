/*
 * Holds a mutable pair of strings in public fields, defaulting to two empty strings. hasEmptyPart
 * reports whether either side is empty, and toString joins them with an underscore separator.
 */
package app.mapdata;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextHashUtils;

public final class StringPair {
    public String first;
    public String second;

    public StringPair() {
        this(0);
    }

    public StringPair(String first2, String second2) {
        this.first = first2;
        this.second = second2;
    }

    /**
     * The int is unused. This constructor delegates to the two-argument constructor with "" for
     * both parts.
     */
    public StringPair(int i) {
        this("", "");
    }

    public final boolean hasEmptyPart() {
        // Calls length() on both fields, so neither may be null. ("a", "") gives true, and ("a",
        // "b") gives false.
        return this.first.length() == 0 || this.second.length() == 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair stringPair = (StringPair) obj;
        if (!Intrinsics.areEqual(this.first, stringPair.first) || !Intrinsics.areEqual(this.second, stringPair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing needs both parts non-null. For example, ("", "") hashes to 0 * 31 + 0 = 0.
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public final String toString() {
        return TextHashUtils.concat3Plain(this.first, "_", this.second);
    }
}
