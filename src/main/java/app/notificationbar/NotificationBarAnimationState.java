/*
 * Immutable snapshot of the bar's animation state: three flags, the last unread notification,
 * which may be null, and a callback. equals, hashCode and toString all take the five fields in the
 * same order. Two instances are therefore equal when every flag matches, the notifications are
 * equal or both null, and the callbacks are equal by their own equals.
 */
package app.notificationbar;

import app.feed.state.UnreadFeedNotification;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import unnamed.MultiListenerHelper;

public final class NotificationBarAnimationState {
    public final boolean isInitialized;
    public final boolean shouldStartAnimation;
    public final boolean isAnimating;
    public final UnreadFeedNotification lastUnreadNotification;
    /**
     * Must be non-null, because hashCode calls its hashCode without a null check.
     */
    public final Function0<Unit> onInitialized;

    public NotificationBarAnimationState(boolean isInitialized, boolean shouldStartAnimation, boolean isAnimating, UnreadFeedNotification lastUnreadNotification, Function0<Unit> onInitialized) {
        this.isInitialized = isInitialized;
        this.shouldStartAnimation = shouldStartAnimation;
        this.isAnimating = isAnimating;
        this.lastUnreadNotification = lastUnreadNotification;
        this.onInitialized = onInitialized;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationBarAnimationState)) {
            return false;
        }

        NotificationBarAnimationState that = (NotificationBarAnimationState) obj;
        boolean flag = that.isInitialized;
        boolean currentFlag = this.isInitialized;

        if (currentFlag != flag) return false;
        if (shouldStartAnimation != that.shouldStartAnimation) return false;
        if (isAnimating != that.isAnimating) return false;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so two
        // snapshots that both lack a notification still match on this field.
        if (!Intrinsics.areEqual(lastUnreadNotification, that.lastUnreadNotification)) {
            return false;
        }
        if (!Intrinsics.areEqual(onInitialized, that.onInitialized)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses a multiplier-31 chain. It starts with isInitialized's hash times 31, folds
        // in the other two flags through combineBoolHash, adds the notification's hash (0 when
        // null), multiplies by 31, and adds the callback's hash.
        int initializedHash = Boolean.hashCode(this.isInitialized) * 31;
        int shouldAnimateHash = MultiListenerHelper.combineBoolHash(this.shouldStartAnimation, initializedHash, 31);
        int andCombineBoolHash = MultiListenerHelper.combineBoolHash(this.isAnimating, shouldAnimateHash, 31);

        int notificationHash = (andCombineBoolHash + (this.lastUnreadNotification == null ? 0 : this.lastUnreadNotification.hashCode())) * 31;
        return this.onInitialized.hashCode() + notificationHash;
    }

    @Override
    public final String toString() {
        return "NotificationBarAnimationState(isInitialized=" + this.isInitialized + ", shouldStartAnimation=" + this.shouldStartAnimation + ", isAnimating=" + this.isAnimating + ", lastUnreadNotification=" + this.lastUnreadNotification + ", onInitialized=" + this.onInitialized + ")";
    }
}
