/*
 * Defers a boolean flag update for one keyed entry: kind 0 updates the chat cache and any other
 * kind updates the group-chat cache.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;

import kotlin.jvm.functions.Function0;

public final class CacheFlagTask implements Function0 {
    public final String key;
    public final Object target;
    public final boolean flag;
    public final int kind;

    /**
     * The target must be a ChatCache for kind 0 and a GroupChatCache otherwise, or the cast in
     * invoke fails.
     */
    public CacheFlagTask(int i, boolean z, String str, Object obj) {
        this.kind = i;
        this.target = obj;
        this.key = str;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        boolean z = this.flag;
        String str = this.key;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ChatCache.updateChatFlag((ChatCache) obj, str, z);
            default:
                return GroupChatCache.updateGroupChatFlag((GroupChatCache) obj, str, z);
        }
    }
}
