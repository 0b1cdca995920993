/*
 * Sorts chats so the most recently active come first. Each chat's key is its last-activated time,
 * raised to its draft time when the item is a Chat. Both arguments must be CommonChat instances,
 * or the casts throw ClassCastException.
 */
package app.chat.ui;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.CommonChat;
import com.soltarex.chat.messagepage.view.MessageListFragment;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders chats newest first. The merged kinds that compared the map SDK's internal types are left
 * out: nothing in the tree builds them.
 */
public final class ChatRecencyComparator implements Comparator {
    /**
     * The switch has only a default branch, so every value of kind sorts the same way.
     */
    public final int kind;

    public ChatRecencyComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        long draftTime;
        long draftTime2;
        switch (this.kind) {
            default:

                CommonChat commonChat = (CommonChat) obj;
                CommonChat commonChat2 = (CommonChat) obj2;

                int i = MessageListFragment.INITIAL_VALUE;
                if (commonChat instanceof Chat) {
                    Chat chatItem = (Chat) commonChat;
                    // A newer draft lifts a Chat: activated at 100 with a draft at 250 gives a key
                    // of 250. Non-Chat items use only the activation time.
                    draftTime = Math.max(chatItem.getLastActivatedAt(), chatItem.getDraftTime());
                } else {
                    draftTime = commonChat.getLastActivatedAt();
                }

                if (commonChat2 instanceof Chat) {
                    Chat chatItem = (Chat) commonChat2;
                    draftTime2 = Math.max(chatItem.getLastActivatedAt(), chatItem.getDraftTime());
                } else {
                    draftTime2 = commonChat2.getLastActivatedAt();
                }
                // The arguments are swapped so larger keys sort first. Keys 250 and 100 give
                // compare(100, 250), which is negative, so the 250 item leads. Equal keys return 0
                // and keep their relative order in a stable sort.
                return Intrinsics.compare(draftTime2, draftTime);
        }
    }
}
