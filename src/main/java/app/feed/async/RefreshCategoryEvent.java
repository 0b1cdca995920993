/*
 * Immutable value pairing a category id with a long timestamp. equals, hashCode and toString all
 * use both fields, so two events are equal only when the id and the timestamp both match. This
 * lets instances act as map keys or be compared for equality.
 */
package app.feed.async;

public final class RefreshCategoryEvent {
    public final int categoryId;
    public final long timestamp;

    public RefreshCategoryEvent(int categoryId, long timestamp) {
        this.categoryId = categoryId;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefreshCategoryEvent)) {
            return false;
        }
        RefreshCategoryEvent refreshCategoryEvent = (RefreshCategoryEvent) other;
        return categoryId == refreshCategoryEvent.categoryId && timestamp == refreshCategoryEvent.timestamp;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the id's hash plus the timestamp's hash. For example, id 2 and
        // timestamp 5 give 62 + 5 = 67. Long.hashCode folds the high 32 bits into the low ones
        // first.
        int categoryId = Integer.hashCode(this.categoryId) * 31;
        return Long.hashCode(this.timestamp) + categoryId;
    }

    @Override
    public final String toString() {
        StringBuilder categoryEvent = new StringBuilder("RefreshCategoryEvent(categoryId=");
        categoryEvent.append(this.categoryId);
        categoryEvent.append(", timestamp=");
        categoryEvent.append(this.timestamp);
        categoryEvent.append(")");
        return categoryEvent.toString();
    }
}
