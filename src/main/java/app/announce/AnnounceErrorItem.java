/*
 * Represents an error row in the announcement list as a value object. Equality, hash and string
 * form all come from errorMsg alone, so two error items match exactly when their messages are
 * equal.
 */
package app.announce;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;

public final class AnnounceErrorItem extends AnnounceListItem {
    public final String errorMsg;

    public AnnounceErrorItem() {
        // The only constructor sets an empty message, so all instances built here compare equal
        // and share one hash.
        this.errorMsg = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnounceErrorItem)) {
            return false;
        }
        AnnounceErrorItem other2 = (AnnounceErrorItem) other;
        if (Intrinsics.areEqual(this.errorMsg, other2.errorMsg)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.errorMsg.hashCode();
    }

    @Override
    public final String toString() {
        return AppHelpers.appendTwoStrings(new StringBuilder("AnnounceErrorItem(errorMsg="), this.errorMsg, ")");
    }
}
