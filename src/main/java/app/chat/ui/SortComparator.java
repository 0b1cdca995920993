package app.chat.ui;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.CommonChat;
import com.soltarex.chat.messagepage.view.MessageListFragment;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * The kind selects both the element type and the order; elements of any other type fail the casts.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }


    @Override
    public final int compare(Object obj, Object obj2) {
        long draftTime;
        long draftTime2;
        switch (this.kind) {
            case 0:

                CommonChat commonChat = (CommonChat) obj;
                CommonChat commonChat2 = (CommonChat) obj2;

                int i = MessageListFragment.INITIAL_VALUE;
                if (commonChat instanceof Chat) {
                    Chat chatItem = (Chat) commonChat;
                    // The same key as the recency order: a Chat counts its draft time when it is
                    // later than its activation time, and plain chats use activation time only.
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
                // The arguments are swapped, so the most recent comes first.
                return Intrinsics.compare(draftTime2, draftTime);
            case 2:
            // Kind 1 compared the risk-control (Tiny) SDK's FileBundle paths; that SDK stays out
            // (entered only from its absent native library) and nothing in the build makes kind 1,
            // so its line went and kind 2's order stands for the rest.
            default:
                double anInt = (Double) obj;
                double anInt2 = (Double) obj2;
                // Ascending, unlike kind 0. Double.compare sorts NaN after all numbers and -0.0
                // before 0.0, and a null element throws on unboxing.
                return Double.compare(anInt, anInt2);
        }
    }
}
