/*
 * Value object pairing a feed post with the list of components configured for it. equals, hashCode
 * and toString all work over both fields, in the manner of a Kotlin data class.
 */
package app.feed.comment;

import com.soltarex.feed.model.FeedDetailPost;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.campus.Component;

public final class FeedDetailWithComponents {

    /**
     * Must not be null, because hashCode dereferences it directly.
     */
    public final List<Component> componentConfig;

    /**
     * May be null; equals and hashCode both allow for that.
     */
    public final FeedDetailPost post;

    public FeedDetailWithComponents(FeedDetailPost feedDetailPost, List<Component> componentConfig) {
        this.post = feedDetailPost;
        this.componentConfig = componentConfig;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedDetailWithComponents)) {
            return false;
        }
        FeedDetailWithComponents feedDetailWithComponents = (FeedDetailWithComponents) obj;
        // areEqual is null-safe, so two instances with null posts and equal component lists
        // compare equal.
        return Intrinsics.areEqual(this.post, feedDetailWithComponents.post) && Intrinsics.areEqual(this.componentConfig, feedDetailWithComponents.componentConfig);
    }

    @Override
    public int hashCode() {
        FeedDetailPost feedDetailPost = this.post;
        // Computed as post hash (0 when null) × 31 + list hash. For a null post and an empty list
        // this gives 0 × 31 + 1 = 1, since the List contract gives an empty list the hash 1.
        return ((feedDetailPost == null ? 0 : feedDetailPost.hashCode()) * 31) + this.componentConfig.hashCode();
    }

    @Override
    public String toString() {
        return "FeedDetailWithComponents(post=" + this.post + ", componentConfig=" + this.componentConfig + ")";
    }
}
