/*
 * Comparator chosen by caseId: case 0 sorts chats newest first, and every other id sorts Compose
 * layout nodes by their z order.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.CommonChat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class RecentOrderComparator implements Comparator {
    public final int caseId;

    public RecentOrderComparator(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.caseId) {
            case 0:
                CommonChat firstChat = (CommonChat) first;
                CommonChat secondChat = (CommonChat) second;
                // A Chat uses the later of its activity time and draft time, so a chat active at
                // 100 with a draft at 200 sorts by 200, ahead of a chat at 150.
                long firstTime = firstChat instanceof Chat ? Math.max(((Chat) firstChat).getLastActivatedAt(), ((Chat) firstChat).getDraftTime()) : firstChat.getLastActivatedAt();
                long secondTime = secondChat instanceof Chat ? Math.max(((Chat) secondChat).getLastActivatedAt(), ((Chat) secondChat).getDraftTime()) : secondChat.getLastActivatedAt();
                // The arguments are swapped, which gives descending order.
                return Intrinsics.compare(secondTime, firstTime);
            default:
                return LayoutNode.Companion.getZComparator$ui_release().compare((LayoutNode) first, (LayoutNode) second);
        }
    }
}
