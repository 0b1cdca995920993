/*
 * Sets the count of one badge-tree node as a deferred task. invoke makes sure the shared data
 * center is initialized for the current user, then writes the stored count to the node found by
 * its key.
 */
package app.chat.base;

import app.account.AccountUtils;

import com.soltarex.chat.datacenter.ImDataCenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class BadgeUpdateTask implements Function0<Unit> {
    public final int badgeCount;

    public final String nodeKey;

    public BadgeUpdateTask(String nodeKey, int badgeCount) {
        this.nodeKey = nodeKey;
        this.badgeCount = badgeCount;
    }

    @Override
    public final Unit invoke() {
        ImDataCenter.Companion companion = ImDataCenter.Companion;
        // The data center is initialized on demand with the user id and the "setBadge" tag, so a
        // task that runs before other setup still finds a badge tree.
        if (!companion.getINSTANCE().isInitialized()) {
            companion.getINSTANCE().init(AccountUtils.getUserId(), "setBadge");
        }
        companion.getINSTANCE().getBadgeTree().getNode(this.nodeKey).setCount(this.badgeCount, false);
        return Unit.INSTANCE;
    }
}
