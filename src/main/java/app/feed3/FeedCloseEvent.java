/*
 * Serializable value object carrying one post id; equality, hashing and the text form all depend
 * on that single id. Two events with the same id are interchangeable as map keys or in
 * comparisons.
 */
package app.feed3;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppHelpers;

public final class FeedCloseEvent implements Serializable {
    public final String postId;

    public FeedCloseEvent(String postId) {
        this.postId = postId;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FeedCloseEvent)) {
            return false;
        } else {
            FeedCloseEvent other = (FeedCloseEvent) o;
            // Intrinsics.areEqual is null-safe, so two events whose ids are both null compare
            // equal here.
            if (!Intrinsics.areEqual(this.postId, other.postId)) {
                return false;
            }
            return true;
        }
    }

    public final int hashCode() {
        // Needs a non-null postId; hashing only the id keeps equal events at equal hashes.
        return this.postId.hashCode();
    }

    public final String toString() {
        return AppHelpers.appendTwoStrings(new StringBuilder("FeedCloseEvent(postId="), this.postId, ")");
    }
}
