package unnamed;

import androidx.compose.ui.node.LayoutNode;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.CommonChat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Orders chats newest first; other case ids order layout nodes.
 */
public final class RecentOrderComparator implements Comparator {
    public final int caseId;

    public RecentOrderComparator(int i) {
        this.caseId = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                CommonChat commonChat = (CommonChat) obj;
                CommonChat commonChat2 = (CommonChat) obj2;
                // For a Chat, the later of last activity and draft time counts, so a fresh draft
                // lifts it. Other CommonChat types use only last activity.
                long max = commonChat instanceof Chat ? Math.max(((Chat) commonChat).getLastActivatedAt(), ((Chat) commonChat).getDraftTime()) : commonChat.getLastActivatedAt();
                long max2 = commonChat2 instanceof Chat ? Math.max(((Chat) commonChat2).getLastActivatedAt(), ((Chat) commonChat2).getDraftTime()) : commonChat2.getLastActivatedAt();
                // The arguments are swapped for descending order. For example, a chat at 200 sorts
                // before one at 100.
                return Intrinsics.compare(max2, max);
            default:
                return LayoutNode.Companion.getZComparator$ui_release().compare((LayoutNode) obj, (LayoutNode) obj2);
        }
    }
}
