/*
 * Holds the paging state of one chat or group conversation, which the load coroutine reads and
 * updates. The constructor snapshots the conversation's max and min store ids from the data
 * center, using 0 when the conversation is not found. lastCreateTime starts at Long.MAX_VALUE and
 * lastLoadTime at 0; the coroutine overwrites both after each load. Subclasses supply loadMessages
 * in the Kotlin suspend form, which takes a continuation and returns a list of T.
 */
package app.chat.base;

import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.GroupChat;

import java.util.List;

public abstract class MessageLoader<T> {

    public final String chatId;
    /**
     * Chooses group or one-to-one lookups, both here and in the load coroutine.
     */
    public final boolean isGroup;
    public long lastCreateTime;
    public long lastLoadTime;
    public int maxStoreId;
    public int minStoreId;

    public MessageLoader(String chatId, boolean isGroup) {
        int localMaxStoreId;
        int localMinStoreId;
        this.chatId = chatId;
        this.isGroup = isGroup;
        ImDataCenter instance = ImDataCenter.Companion.getINSTANCE();
        if (isGroup) {
            GroupChat groupChat = instance.getGroupData().getGroupChat(chatId);
            localMaxStoreId = groupChat != null ? groupChat.getMaxStoreId() : 0;
        } else {
            Chat chat = instance.getChatData().getChat(chatId);
            localMaxStoreId = chat != null ? chat.getMaxStoreId() : 0;
        }
        this.maxStoreId = localMaxStoreId;
        ImDataCenter instance2 = ImDataCenter.Companion.getINSTANCE();
        if (isGroup) {
            GroupChat groupChat2 = instance2.getGroupData().getGroupChat(chatId);
            localMinStoreId = groupChat2 != null ? groupChat2.getMinStoreId() : 0;
        } else {
            Chat chat2 = instance2.getChatData().getChat(chatId);
            localMinStoreId = chat2 != null ? chat2.getMinStoreId() : 0;
        }
        this.minStoreId = localMinStoreId;
        this.lastCreateTime = Long.MAX_VALUE;
    }

    public abstract Object loadMessages(String str, int i, int i2, kotlin.coroutines.Continuation<? super List<? extends T>> continuation);
}
