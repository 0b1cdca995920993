/*
 * Models the list screen's load states as one abstract type with nested final subtypes. The
 * stateless states (idle, loading, refreshing, empty, no more, retrying) are single shared
 * instances. Success carries the loaded items plus a more-data flag, and error carries a message.
 * The two data-carrying states define value equality, hashing and a readable toString, so equal
 * snapshots compare equal; the singletons rely on identity.
 */
package com.soltarex.feed.poi.viewmodel;

import com.soltarex.feed.model.FeedListItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Feed列表状态密封类
 */
public abstract class FeedListState {
    
    /**
     * 空闲状态
     */
    public static final class FeedListIdle extends FeedListState {
        /**
         * Shared instance; the class adds no fields and no equals override, so callers compare
         * against INSTANCE by reference.
         */
        public static final FeedListIdle INSTANCE = new FeedListIdle();
    }
    
    /**
     * 加载中状态
     */
    public static final class FeedListLoading extends FeedListState {
        public static final FeedListLoading INSTANCE = new FeedListLoading();
    }
    
    /**
     * 刷新中状态
     */
    public static final class FeedListRefreshing extends FeedListState {
        public static final FeedListRefreshing INSTANCE = new FeedListRefreshing();
    }
    
    /**
     * 成功状态
     */
    public static final class FeedListSuccess extends FeedListState {
        /**
         * Items for this snapshot; hashCode dereferences it directly, so it must be non-null.
         */
        public final ArrayList<FeedListItem> feeds;
        /**
         * 是否有更多数据
         */
        public final boolean hasMore;
        public FeedListSuccess(ArrayList<FeedListItem> feeds, boolean hasMore) {
            
            this.feeds = feeds;
            this.hasMore = hasMore;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FeedListSuccess)) {
                return false;
            }
            FeedListSuccess other = (FeedListSuccess) o;
            ArrayList<FeedListItem> otherFeeds = other.feeds;
            // Intrinsics.areEqual is a null-safe equals, so two different list objects with the
            // same items in the same order still match.
            if (!Intrinsics.areEqual(feeds, otherFeeds)) {
                return false;
            }
            return hasMore == other.hasMore;
        }

        @Override
        public final int hashCode() {
            // Result is the list hash times 31 plus the flag's hash. For an empty list (hash 1)
            // with hasMore true this gives 31 + 1231 = 1262; with hasMore false it gives 31 + 1237
            // = 1268.
            int result = feeds.hashCode() * 31;
            return Boolean.hashCode(hasMore) + result;
        }

        @Override
        public final String toString() {
            return "Success(feeds=" + feeds + ", hasMore=" + hasMore + ")";
        }
    }
    
    /**
     * 空状态
     */
    public static final class FeedListEmpty extends FeedListState {
        public static final FeedListEmpty INSTANCE = new FeedListEmpty();
    }
    
    /**
     * 错误状态
     */
    public static final class FeedListError extends FeedListState {
        public final String message;
        /**
         * Takes no argument and always stores the same fixed text, so every FeedListError equals
         * every other and all share one hash code.
         */
        public FeedListError() {
            this.message = "\u52a0\u8f7d\u5931\u8d25";
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FeedListError)) {
                return false;
            }
            FeedListError other = (FeedListError) o;
            if (!Intrinsics.areEqual(message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return message.hashCode();
        }

        @Override
        public final String toString() {
            return "Error(message=" + message + ")";
        }
    }
    
    /**
     * 没有更多数据状态
     */
    public static final class FeedListNoMore extends FeedListState {
        public static final FeedListNoMore INSTANCE = new FeedListNoMore();
    }
    
    /**
     * 重试中状态
     */
    public static final class FeedListRetrying extends FeedListState {
        public static final FeedListRetrying INSTANCE = new FeedListRetrying();
    }
}
