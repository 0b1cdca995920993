/*
 * Adapts MessageCache.runDeleteMessageFromCache into a one-argument function. The two flags, the
 * cache and the chat id are fixed at construction, and each call supplies one Message, so an
 * argument of another type throws ClassCastException.
 */
package chat.message.tasks;

import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.message.MessageCache;

import function.Function1;

public final class MessageFilterFunction implements Function1 {
    public final MessageCache cache;
    public final String chatId;
    public final boolean isRead;
    public final boolean isSelf;

    public MessageFilterFunction(boolean z, MessageCache messageCache, String str, boolean z2) {
        this.isRead = z;
        this.cache = messageCache;
        this.chatId = str;
        this.isSelf = z2;
    }

    @Override
    public final Object invoke(Object obj) {
        return MessageCache.runDeleteMessageFromCache(this.isRead, this.cache, this.chatId, this.isSelf, (Message) obj);
    }
}
