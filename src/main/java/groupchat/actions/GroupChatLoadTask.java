/*
 * Wraps one of two static GroupChatCache operations as a deferred callback over the same chat,
 * cache and group id. Which constructor ran decides the call, and invoke returns that call's
 * result unchanged.
 */
package groupchat.actions;

import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;

import kotlin.jvm.functions.Function0;

public final class GroupChatLoadTask implements Function0 {
    public final int classId;
    public final GroupChatCache cache;
    public final String groupId;
    public final GroupChat groupChat;

    public GroupChatLoadTask(GroupChat groupChat, GroupChatCache groupChatCache, String groupId) {
        // The two constructors differ only in parameter order; this order selects classId 0, which
        // calls clearUnreadGroupChatTask.
        this.classId = 0;
        this.groupChat = groupChat;
        this.cache = groupChatCache;
        this.groupId = groupId;
    }

    public GroupChatLoadTask(GroupChatCache groupChatCache, String groupId, GroupChat groupChat) {
        // This order selects classId 1, which calls putCachedChat.
        this.classId = 1;
        this.cache = groupChatCache;
        this.groupId = groupId;
        this.groupChat = groupChat;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int classId = this.classId;
        GroupChat groupChat = this.groupChat;
        String groupId = this.groupId;
        GroupChatCache groupChatCache = this.cache;
        switch (classId) {
            case 0:
                return GroupChatCache.clearUnreadGroupChatTask(groupChat, groupChatCache, groupId);
            default:
                return GroupChatCache.putCachedChat(groupChat, groupChatCache, groupId);
        }
    }
}
