/*
 * Defers a single chat write against a chat cache, inserting the chat when kind is 0 and replacing
 * it for any other kind.
 */
package app.chat.tasks;

import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.database.entity.Chat;

import kotlin.jvm.functions.Function0;

public final class ChatCacheTask implements Function0 {
    public final ChatCache cache;
    public final Chat chat;
    public final int kind;

    /**
     * Kind comes last here, and any value other than 0 selects replace.
     */
    public ChatCacheTask(ChatCache chatCache, Chat chat, int i) {
        this.kind = i;
        this.cache = chatCache;
        this.chat = chat;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Chat chat = this.chat;
        ChatCache chatCache = this.cache;
        switch (i) {
            case 0:
                return ChatCache.insertChat(chatCache, chat);
            default:
                return ChatCache.replaceChat(chatCache, chat);
        }
    }
}
