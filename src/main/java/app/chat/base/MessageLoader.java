package app.chat.base;

import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.GroupChat;

import java.util.List;

/**
 * Holds per-chat paging state. The store-id bounds are read once at construction from the group or
 * single chat record, and are 0 when no record exists.
 */
public abstract class MessageLoader<T> {

    public final String chatId;
    public final boolean isGroup;
    public long lastCreateTime;
    public long lastLoadTime;
    public int maxStoreId;
    public int minStoreId;

    public MessageLoader(String str, boolean z) {
        int localMaxStoreId;
        int localMinStoreId;
        this.chatId = str;
        this.isGroup = z;
        ImDataCenter instance = ImDataCenter.Companion.getINSTANCE();
        if (z) {
            GroupChat groupChat = instance.getGroupData().getGroupChat(str);
            localMaxStoreId = groupChat != null ? groupChat.getMaxStoreId() : 0;
        } else {
            Chat chat = instance.getChatData().getChat(str);
            localMaxStoreId = chat != null ? chat.getMaxStoreId() : 0;
        }
        this.maxStoreId = localMaxStoreId;
        ImDataCenter instance2 = ImDataCenter.Companion.getINSTANCE();
        if (z) {
            GroupChat groupChat2 = instance2.getGroupData().getGroupChat(str);
            localMinStoreId = groupChat2 != null ? groupChat2.getMinStoreId() : 0;
        } else {
            Chat chat2 = instance2.getChatData().getChat(str);
            localMinStoreId = chat2 != null ? chat2.getMinStoreId() : 0;
        }
        this.minStoreId = localMinStoreId;
        // Long.MAX_VALUE means no upper time bound yet. Load runs replace it.
        this.lastCreateTime = Long.MAX_VALUE;
    }

    public abstract Object loadMessages(String str, int i, int i2, kotlin.coroutines.Continuation<? super List<? extends T>> continuation);
}
