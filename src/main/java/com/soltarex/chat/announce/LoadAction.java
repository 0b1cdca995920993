/*
 * Names the load steps the announcement list can go through. Loading and LoadSuccess carry flags
 * and define value equality, hashing and toString. Cancel, Retry, LoadMore, Refresh and Init are
 * single shared instances, so they compare by reference.
 */
package com.soltarex.chat.announce;
import unnamed.TextHashUtils;

public abstract class LoadAction {

    public static final class Loading extends LoadAction {
        public final boolean isPullRefresh;

        public Loading(boolean isPullRefresh) {
            this.isPullRefresh = isPullRefresh;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Equality depends only on the isPullRefresh flag, so two Loading(true) values are
            // equal however they were created.
            return (other instanceof Loading) && this.isPullRefresh == ((Loading) other).isPullRefresh;
        }

        public final int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so there are only two
            // possible hashes.
            return Boolean.hashCode(this.isPullRefresh);
        }

        public final String toString() {
            // Passes the prefix builder, the flag and the closing parenthesis to TextHashUtils,
            // which builds the text.
            return TextHashUtils.appendBooleanAndString(new StringBuilder("Loading(isPullRefresh="), this.isPullRefresh, ")");
        }
    }

    public static final class LoadSuccess extends LoadAction {
        public final boolean hasMore;
        public final boolean isFullScreen;

        public LoadSuccess(boolean hasMore, boolean isFullScreen) {
            this.hasMore = hasMore;
            this.isFullScreen = isFullScreen;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadSuccess)) {
                return false;
            }
            LoadSuccess loadSuccess = (LoadSuccess) other;
            return this.hasMore == loadSuccess.hasMore && this.isFullScreen == loadSuccess.isFullScreen;
        }

        public final int hashCode() {
            // Combines the two flags as hasMore*31 + isFullScreen; with both true that is 1231*31
            // + 1231 = 39392.
            return Boolean.hashCode(this.isFullScreen) + (Boolean.hashCode(this.hasMore) * 31);
        }

        public final String toString() {
            return "LoadSuccess(hasMore=" + this.hasMore + ", isFullScreen=" + this.isFullScreen + ')';
        }
    }

    /**
     * The remaining cases carry no data and are used through their INSTANCE field.
     */
    public static final class Cancel extends LoadAction {
        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class Retry extends LoadAction {
        public static final Retry INSTANCE = new Retry();
    }

    public static final class LoadMore extends LoadAction {
        public static final LoadMore INSTANCE = new LoadMore();
    }

    public static final class Refresh extends LoadAction {
        public static final Refresh INSTANCE = new Refresh();
    }

    public static final class Init extends LoadAction {
        public static final Init INSTANCE = new Init();
    }
}
