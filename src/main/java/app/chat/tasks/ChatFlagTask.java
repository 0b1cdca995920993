/*
 * Defers setting a boolean flag: kind 0 sets it in a chat cache for the chat named by a string,
 * and any other kind sets it on a GroupChat object in a group-chat cache.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;

import kotlin.jvm.functions.Function0;

public final class ChatFlagTask implements Function0 {
    public final Object argument;
    public final Object target;
    public final boolean flag;
    public final int kind;

    /**
     * The argument is a String for kind 0 but a GroupChat for other kinds, and the target must be
     * the matching cache.
     */
    public ChatFlagTask(int i, Object obj, boolean z, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        boolean z = this.flag;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ChatCache.setChatFlag((ChatCache) obj2, (String) obj, z);
            default:
                return GroupChatCache.setGroupChatFlag((GroupChatCache) obj2, (GroupChat) obj, z);
        }
    }
}
