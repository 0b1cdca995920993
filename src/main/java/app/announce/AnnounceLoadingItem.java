/*
 * Marks a loading placeholder in the announcement list. Its one field, isLoading, is set to true
 * by the sole constructor, so every instance equals every other.
 */
package app.announce;
import unnamed.TextHashUtils;

public final class AnnounceLoadingItem extends AnnounceListItem {
    public final boolean isLoading;

    public AnnounceLoadingItem() {
        this.isLoading = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnounceLoadingItem)) {
            return false;
        }
        // Only the flag is compared, and it is always true here, so any two loading items are
        // equal.
        if (this.isLoading == ((AnnounceLoadingItem) other).isLoading) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(true) is 1231, so all instances share that hash.
        return Boolean.hashCode(this.isLoading);
    }

    @Override
    public final String toString() {
        return TextHashUtils.appendBooleanAndString(new StringBuilder("AnnounceLoadingItem(isLoading="), this.isLoading, ")");
    }
}
