package app.chat.ui;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.CommonChat;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.tencent.mapsdk.internal.ar_2;
import com.tencent.mapsdk.internal.eo_2;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * The kind must match the element type being sorted. The other kinds hand off to comparators for
 * other types, so a mismatch fails the casts.
 */
public final class ChatRecencyComparator implements Comparator {
    public final int kind;

    public ChatRecencyComparator(int i) {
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
                    // A Chat ranks by the later of its activation time and draft time, so a fresh
                    // draft lifts it: a chat activated at 100 with a draft at 250 ranks above
                    // another chat at 200.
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
                // The arguments are swapped, so the newest comes first.
                return Intrinsics.compare(draftTime2, draftTime);
            case 1:
                return com.tencent.gaya.foundation.internal.f.b((com.tencent.gaya.foundation.internal.p.b_2) obj, (com.tencent.gaya.foundation.internal.p.b_2) obj2);
            default:
                return ar_2.c((eo_2) obj, (eo_2) obj2);
        }
    }
}
